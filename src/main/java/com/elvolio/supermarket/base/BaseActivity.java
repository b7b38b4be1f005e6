package com.elvolio.supermarket.base;

import android.view.View;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.net.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: the request helper, one reusable parameter map, a loading dialog and the
 * layout's own toolbar (R.id.toolbar_top_view), which shows the title and the menu.
 */
public class BaseActivity extends AppCompatActivity {

    protected OkHttpHelper okHttpManager = OkHttpHelper.getInstance();
    protected Map<String, Object> map = new HashMap<>();
    protected Toolbar mToolBar;
    private ProgressDialog loading;

    protected void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** Screens with text input override this to hide the soft keyboard. */
    protected void hideIMM() {
    }

    public void showLoad() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
            loading.setCancelable(false);
        }
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoad() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void finishActivity() {
        finish();
    }

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
