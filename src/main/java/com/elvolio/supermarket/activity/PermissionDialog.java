/*
 * Shows a dialog with a fixed four-point permission explanation and a privacy-policy page loaded
 * into a WebView, then reports the user's choice through a caller-supplied listener. The host sets
 * the listener with setContinueClick, and the continue and dismiss buttons pass this dialog to
 * goOnNext or goFinish. The dialog never closes itself, so those callbacks decide what happens
 * next.
 */
package com.elvolio.supermarket.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;

    public class PermissionDialog extends DialogFragment {

        /**
         * Can stay null; both buttons then do nothing when tapped.
         */
        private OnContinueClick continueClick;

        public void setContinueClick(OnContinueClick continueClick) {
            this.continueClick = continueClick;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // Clears the window background so only the inflated layout's own background shows;
            // this assumes the fragment is shown as a dialog, so getDialog() returns one.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = inflater.inflate(R.layout.dialog_permission, container, false);
            bindView(view);
            return view;
        }

        private void bindView(View view) {
            TextView title = view.findViewById(R.id.tv_dialog_title);
            TextView content = view.findViewById(R.id.tv_dialog_content);
            WebView webView = view.findViewById(R.id.tv_dialog_webview);
            content.setText("1.为了给您提供视频对讲，远程开门功能，我们将获取设备的信息，用于初始化视频对讲功能；\n" +
                    "2.为了让您能够进行视频对讲通话功能，我们将获取您的通话录音功能；\n" +
                    "3.由于门禁人脸识别功能，我们将获取拍照及读取权限；\n" +
                    "4.为了更好的为您提供所在社区信息，需要您授权定位权限功能；");

            // The policy page URL is the shared base URL with a fixed relative path appended.
            webView.loadUrl(Constants.BASE_URL + "dcweb/dcPrivacyPolicy.html");
            TextView tvContinue = view.findViewById(R.id.tv_continue);
            TextView tvDiss = view.findViewById(R.id.tv_diss);
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (continueClick != null) {
                        // Any exception from goOnNext is caught and printed, so a failing handler
                        // does not leave the click listener by throwing.
                        try {
                            continueClick.goOnNext(PermissionDialog.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            tvDiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (continueClick != null) {
                        // Unlike the continue path, an exception from goFinish is not caught here.
                        continueClick.goFinish(PermissionDialog.this);
                    }
                }
            });
        }

        /**
         * Each method receives the dialog instance so the host can dismiss it or act on it.
         */
        public interface OnContinueClick {
            void goOnNext(DialogFragment dialog);

            void goFinish(DialogFragment dialog);
        }
    }
