/*
 * Drives SpeechActivity through Robolectric's text-to-speech and speech-recognizer shadows. It
 * first checks that the package manager resolves the activity. It then types text, taps speak and
 * expects the last TextToSpeech instance to have spoken that text. Tapping the button must show
 * the progress view and start recognition with ACTION_RECOGNIZE_SPEECH. The test then hands back
 * two candidates and expects the first on screen and the progress view hidden again.
 */
package hk.dratato.moodbox.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.TestHost;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {

    @Test
    public void speaksTheTypedTextAndShowsWhatItHeard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechActivity.class);
        // Resolving shows that the activity is declared in the manifest Robolectric loaded.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        SpeechActivity speech = TestHost.open(intent);

        ((TextView) speech.findViewById(R.id.textToSpeech)).setText("Good evening");
        TestHost.click(speech, R.id.speak);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Good evening", shadowOf(tts).getLastSpokenText());

        View progress = speech.findViewById(R.id.progress);
        // Hidden before the tap, so the VISIBLE check after it shows that the tap changed it.
        assertEquals(View.GONE, progress.getVisibility());
        TestHost.click(speech, R.id.button);
        assertEquals(View.VISIBLE, progress.getVisibility());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());
        Bundle heard = new Bundle();
        // The first candidate, "play jazz", is the one expected on screen; the second is not.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("play jazz", "pay jazz")));
        recognizer.triggerOnResults(heard);
        assertEquals("play jazz", ((TextView) speech.findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
    }
}
