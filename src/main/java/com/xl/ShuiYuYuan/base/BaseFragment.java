/*
 * Shared life cycle for the app's fragments. onAttach keeps the context in mContext. onCreateView
 * then inflates the subclass layout, pads it for PaddingStatusBar classes, lets the subclass read
 * its state and wire its views, and registers for events last; onDestroyView unregisters.
 * keepArgument and argument carry a constructor value through the arguments bundle, so a recreated
 * fragment reads it back.
 */
package com.xl.ShuiYuYuan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

import java.io.Serializable;

/**
 * Inflates getContentViewId(), then calls initAllMembersView and initAllView. A class carrying
 * BindEventBus is registered while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    protected abstract void initAllView(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        if (getClass().isAnnotationPresent(PaddingStatusBar.class)) {
            // mContext is set in onAttach, which the fragment life cycle runs before onCreateView.
            StatusBarUtil.setPaddingSmart(mContext, view);
        }
        initAllMembersView(savedInstanceState);
        initAllView(view);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Registration comes after initAllView, so an event handler can already use the views
            // found there.
            EventBusUtils.register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroyView();
    }

    public FragmentActivity getMActivity() {
        return requireActivity();
    }

    /**
     * Keeps what a constructor was handed in the arguments, where the fragment that the system
     * recreates with its no-argument constructor finds it again.
     */
    protected void keepArgument(String key, Serializable value) {
        // Each call makes a fresh bundle, so a second call drops the key that the first one
        // stored.
        Bundle arguments = new Bundle();
        arguments.putSerializable(key, value);
        setArguments(arguments);
    }

    @SuppressWarnings("unchecked")
    protected <T> T argument(String key) {
        // requireArguments throws when no arguments were set. A wrong type surfaces as a
        // ClassCastException where the caller assigns the result.
        return (T) requireArguments().getSerializable(key);
    }
}
