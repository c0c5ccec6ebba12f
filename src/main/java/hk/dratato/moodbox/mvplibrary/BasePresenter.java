package hk.dratato.moodbox.mvplibrary;

/**
 * presenter层基类，继承该类同时也实现了MVP中的标记接口
 */
public interface BasePresenter<V extends BaseView> {
    /**
     * Set or attach the view to this presenter
     */
    void attachView(V view);

    /**
     * Will be called if the view has been destroyed. Typically this method will be
     * invoked from <code>Activity.detachView()</code> or <code>Fragment.onDestroyView()</code>
     */
    void detachView(boolean retainInstance);

}
