/*
 * Wires the platform speech recogniser and the text-to-speech engine to two buttons. initData
 * creates both and registers this activity as the recognition listener. A tap on the image button
 * shows the progress view and starts one listening session, and onResults or onError hides it
 * again. onDestroy destroys the recogniser and shuts the engine down, so initData must have run
 * before the activity is destroyed. The view-interface methods at the end forward to the
 * BaseActivity progress helpers and ToastUtils.
 */
package hk.dratato.moodbox.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.ArrayList;

import net.gotev.speech.ui.SpeechProgressView;

/**
 * Speech screen. The button listens once through the platform recogniser and shows the first
 * result; the speak button reads the typed text aloud.
 */
public class SpeechActivity extends BaseActivity implements RecognitionListener {
    @BindView(R.id.button)
    ImageButton mImageButton;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.speak)
    Button mBtnSpeak;
    @BindView(R.id.textToSpeech)
    EditText mTextToSpeech;
    @BindView(R.id.progress)
    SpeechProgressView mSpeechProgressView;
    @BindView(R.id.text)
    TextView mTvText;

    /**
     * Created in initData and released in onDestroy; between those calls each tap reuses the same
     * recogniser.
     */
    private SpeechRecognizer mSpeechRecognizer;
    private TextToSpeech mTts;

    /**
     * This screen has no presenter; it returns null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_speech;
    }

    @Override
    protected void initView() {
        // The progress is shown only while listening.
        mSpeechProgressView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(this);
        mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });
    }

    @OnClick(R.id.button)
    public void onButtonClick() {
        // The free-form model suits arbitrary speech, and the calling-package extra tells the
        // recogniser service which app is asking.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        mSpeechProgressView.setVisibility(View.VISIBLE);
        mSpeechRecognizer.startListening(intent);
    }

    @OnClick(R.id.speak)
    public void onSpeakClick() {
        // QUEUE_FLUSH drops anything still being spoken, so a second tap restarts with the current
        // text; "speak" is the utterance id.
        mTts.speak(mTextToSpeech.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "speak");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * Any error code only hides the progress view; the code is neither shown nor retried.
     */
    @Override
    public void onError(int error) {
        mSpeechProgressView.setVisibility(View.GONE);
    }

    /**
     * Shows the best match, the first of the recognised results.
     */
    @Override
    public void onResults(Bundle results) {
        mSpeechProgressView.setVisibility(View.GONE);
        // The platform orders matches best first; a null or empty list leaves the previous text on
        // screen.
        ArrayList<String> mMatches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (mMatches != null && !mMatches.isEmpty()) {
            mTvText.setText(mMatches.get(0));
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSpeechRecognizer.destroy();
        mTts.shutdown();
    }

    @Override
    public void showToast(String message) {
        // Every message from the view interface is shown as a long toast.
        ToastUtils.makeLongText(message);
    }

    @Override
    public void showIProgress() {
        showProgress();
    }

    @Override
    public void showIProgress(String message) {
        showProgress(message);
    }

    @Override
    public void dismissIProgress() {
        dismissProgress();
    }
}
