// Stand-in for RxPermissions: asks the platform for runtime permissions (checkSelfPermission, then requestPermissions through a headless fragment) and emits the answer as a Permission.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * On subscription asks for the permissions not yet granted and emits one Permission for them all: granted when
     * every one is, with the rationale flag when a denied one should be explained.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<String>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emitter.onNext(combine(mActivity, permissions));
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(missing.toArray(new String[0]), permissions, emitter);
            }
        });
    }

    private PermissionFragment requestFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    static Permission combine(Activity activity, String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }

    /** The headless fragment that makes the platform's permission request and hears its answer. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<String[]> mAsked = new SparseArray<String[]>();
        private final SparseArray<ObservableEmitter<Permission>> mEmitters = new SparseArray<ObservableEmitter<Permission>>();
        private int mNextCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void request(String[] missing, String[] all, ObservableEmitter<Permission> emitter) {
            // Each request here gets its own code and is answered by that code. RxPermissions
            // itself asks with one fixed code and matches the answers by permission name.
            int code = mNextCode++;
            mAsked.put(code, all);
            mEmitters.put(code, emitter);
            requestPermissions(missing, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = mEmitters.get(requestCode);
            if (emitter == null) {
                return;
            }
            String[] asked = mAsked.get(requestCode);
            mEmitters.remove(requestCode);
            mAsked.remove(requestCode);
            emitter.onNext(combine(getActivity(), asked));
            emitter.onComplete();
        }
    }
}
