/*
 * Gives every app fragment a lifecycle event stream and a fixed set-up order. Each lifecycle
 * callback pushes its FragmentEvent into one shared BehaviorSubject. On the creation side the
 * event is pushed after calling super; on the teardown side it is pushed before, so bound streams
 * are cut before the framework tears the fragment down. lazyLoad is reached from onResume,
 * onHiddenChanged and setUserVisibleHint, and the lazyLoaded flag limits its hook to one run per
 * instance.
 */
package io.dcloud.H514D19D6.dream.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.xutils.x;

/**
 * Base of the app's fragments. The layout comes from the subclass's @ContentView and its views
 * from @ViewInject (xUtils). Once the view exists, initView, setListener and processLogic run in
 * that order. onLazyLoadOnce runs once, the first time the fragment is resumed while shown to the
 * user (not hidden, and selected when it sits in a pager). Streams composed with
 * bindUntilEvent(FragmentEvent) end at that lifecycle event.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound after
     * RESUME still learns the current state. It is created once and never completed here.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected final String TAG = getClass().getSimpleName();
    protected MyApplication mApp;
    protected Util util;
    private boolean lazyLoaded = false;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Called once, when the fragment is first visible to the user.
     */
    protected void onLazyLoadOnce() {
    }

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and push
        // events of their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the current one. For example, a stream
        // subscribed after RESUME ends at PAUSE, and one subscribed after CREATE_VIEW ends at
        // DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // mApp is filled here, so it can be used from onCreate onward but not in field
        // initialisers or the constructor.
        mApp = MyApplication.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Each fragment gets its own Util, and util is null before onCreate.
        util = new Util();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the inflated root view. Annotated view fields are filled only from this point,
        // so subclasses must not touch them before initView runs.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event is pushed before initView, so streams subscribed in initView, setListener or
        // processLogic can already bind to DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Subclasses can rely on the views set up in initView existing when setListener runs, and
        // on both steps being finished before processLogic.
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Checked again here because the other triggers may fire before the fragment is resumed,
        // when lazyLoad still refuses to run.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming shown can trigger the load; hiding never does.
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager sets this hint when its page becomes selected. If that happens before onResume,
        // isResumed() is still false, and the later onResume call performs the load.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // All four conditions must hold. For example, a fragment that is resumed but hidden stays
        // unloaded until onHiddenChanged(false). The flag is never reset, so a fragment whose view
        // is destroyed and recreated does not load again.
        if (!lazyLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoadOnce();
        }
    }

    @Override
    public void onPause() {
        // Teardown events are pushed before super, so streams bound to PAUSE end before the
        // framework pauses the fragment.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
