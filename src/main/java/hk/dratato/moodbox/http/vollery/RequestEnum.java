/*
 * Enumerates three request kinds: FORMPOST, JSONPOST and GET.
 */
package hk.dratato.moodbox.http.vollery;

public enum RequestEnum {
    FORMPOST, JSONPOST, GET
}
