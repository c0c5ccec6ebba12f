/*
 * View contract that presenters call to show toasts and to show or hide progress.
 */
package hk.dratato.moodbox.mvplibrary;

/**
 * view层基类，继承该类此同时也实现了MVP中的标记接口
 */
public interface BaseView {
    void showToast(String message);

    void showIProgress();

    void showIProgress(String tipMsg);

    void dismissIProgress();
}
