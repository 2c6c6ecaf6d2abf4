package com.fenmero.almightytreasure.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import io.reactivex.subjects.PublishSubject;

/**
 * Base of every screen: sets the layout from getChildView(), then runs initData(). Each lifecycle
 * step is emitted on lifecycleSubject, so requests made with it end when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * Set by the page script: true when the page handles the back key itself.
     */
    protected boolean keyBack;

    public abstract int getChildView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getChildView());
        initData();
        register(this);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setKeyBack(boolean keyBack) {
        this.keyBack = keyBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        unregister(this);
        super.onDestroy();
    }

    /**
     * Registers the object with EventBus when its class declares @Subscribe methods; EventBus
     * refuses an object without any.
     */
    static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c.getName().startsWith("com.fenmero."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    EventBus.getDefault().register(subscriber);
                    return;
                }
            }
        }
    }

    static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
