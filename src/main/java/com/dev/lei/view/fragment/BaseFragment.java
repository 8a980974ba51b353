/*
 * Base for the app's fragments. onCreateView inflates the layout from setViewId only once and
 * keeps it in root, so when the view is created again the same tree is reattached after being
 * removed from its old parent. Each onCreateView then runs findViews, initEvent and createObserver
 * in that order, and onViewCreated follows with init, so init can rely on the views already being
 * found. The title helpers look up R.id.titleBar inside root and do nothing when the layout has
 * none. Loading dialogs go through the shared DialogManager, and onDestroy dismisses any that is
 * still showing.
 */
package com.dev.lei.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.TitleBar;

public abstract class BaseFragment extends Fragment {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected View root;
    /** Whether this page is the one shown in its pager; kept by onPageShow. */
    protected boolean pageVisible;

    /**
     * Called by the page host when this page is shown (true) or left (false); desc says why.
     */
    public void onPageShow(boolean show, String desc) {
        pageVisible = show;
    }

    public void setTitle(String title) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setTitleAndRightBtn(String title, String rightBtn, ZLAction<String> act) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setRightTxt(rightBtn);
            titleBar.setAction(act);
        }
    }

    /**
     * Returns a string resource id, not the text, so callers must resolve it with getString.
     */
    public int getTitle(){
        return R.string.base_title_gps;
    }

    public void setTitle(String title, boolean showBack) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setShowBack(showBack);
        }
    }

    public void setTitleAndRightBtn(String title, int rightBtn, boolean showBack, ZLAction<String> act) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setRightIcon(rightBtn);
            titleBar.setAction(act);
            titleBar.setShowBack(showBack);
        }
    }


    public void setTitle(String title, ZLAction<String> act) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setAction(act);
        }
    }

    /**
     * TAG and content are joined with no separator, so the two run together in the log.
     */
    public void print(String content) {
        LogUtils.e(TAG + content);
    }

    /**
     * Layout resource that onCreateView inflates, called only while root is still null.
     */
    protected abstract int setViewId();

    protected abstract void findViews(View root);

    protected abstract void initEvent();

    protected abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the already inflated root, detaching it from its previous parent
        if (root != null) {
            ViewGroup viewGroup = (ViewGroup) root.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(root);
            }
        } else {
            root = inflater.inflate(setViewId(), container, false);
        }
        // These run on every onCreateView, also when root is reused, so any subclass setup in them
        // runs again on the same views.
        findViews(root);
        initEvent();
        createObserver();
        return root;
    }

    protected void createObserver() {

    }

    public void showTitle(boolean show, boolean animation) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (titleBar != null) {
            if (animation) {
                titleBar.setVisibleAnimated(show);
            } else {
                titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Searches only inside root, so it must not be called before onCreateView has set it, or
     * root.findViewById throws a NullPointerException. It returns null when the id is absent,
     * which the title helpers rely on.
     */
    public <T extends View> T getView(int id) {
        if (root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Records under STATE_SAVE_IS_HIDDEN whether the fragment is hidden.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView's findViews and initEvent, so init can use every view found
        // there.
        init();
    }

    protected void showDialog(String msg) {
        DialogManager.getInstance().showLoading(msg, true);
    }

    protected void dismissDialog() {
        DialogManager.getInstance().dismissLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("Fragment销毁:" + getClass().getSimpleName());
        // Dismisses any loading dialog still showing when the page is destroyed.
        DialogManager.getInstance().dismissLoading();
    }
    protected void showLoadingDialog(boolean show) {
        if(show) {
            DialogManager.getInstance().showLoading(getString(R.string.base_hint_loading), true);
        }else{
            DialogManager.getInstance().dismissLoading();
        }

    }
    /**
     * Shows the loading dialog and dismisses it 2000 ms later through root's handler, whatever
     * dialog is showing at that moment. root must already be inflated.
     */
    protected void showLoading2S() {
        DialogManager.getInstance().showLoading(getString(R.string.base_hint_loading) , true);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dismissLoading();
            }
        } , 2000);

    }
}
