/*
 * Shared base for fragments built on a view binding. onCreateView asks the subclass for its
 * binding and shows that binding's root, and onResume runs InitLazy the first time this instance
 * resumes. onAttach keeps the application context for tw, and the other helpers wrap the loading
 * sheet, starting an activity and posting to the main thread.
 */
package bom.game.tools.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import bom.game.tools.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    /**
     * Held per instance and not saved in state, so a recreated fragment runs InitLazy again.
     */
    private boolean lazyDone;
    private Context appContext;

    protected abstract T onCreateViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Called once, the first time the fragment is shown.
     */
    public abstract void InitLazy();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is not kept here; a subclass that needs its views later must store it
        // itself.
        return onCreateViewBinding(inflater, container).getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyDone) {
            // Set before InitLazy runs, so an InitLazy that throws is not retried on a later
            // resume.
            lazyDone = true;
            InitLazy();
        }
    }

    /**
     * A toast that a late result can still show after the fragment has left its screen.
     */
    public void tw(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    public BottomSheetDialog loadDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(R.layout.sheet_loading);
        // The sheet cannot be cancelled by the user, so the caller must keep the returned dialog
        // and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }

    public void runOnUiThread(Runnable runnable) {
        // This always posts, even when called on the main thread, so the runnable runs after the
        // current call returns.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
