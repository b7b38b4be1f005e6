/*
 * Main screen after login: a four-page pager with a bottom tab bar, a door-unlock dialog, a dialog
 * for sharing a timed door key, an app-update flow and setup of the SIP and UCS connections.
 * Fragments call back through FragmentListener: setDoorDevs supplies the door list that the unlock
 * dialog reads, and setSupermarketId starts the permission check, SIP setup and UCS connect. SIP
 * settings move from the stored login JSON through setSipData into preferences, and registSip
 * later reads them back after a 2000 ms delay. The update check runs 2000 ms after creation.
 * Download progress comes back from UpdateService through onServiceConnected and mUpdateHandler.
 * The update button's label decides whether the next press downloads or installs.
 */
package com.elvolio.supermarket.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.DoorOpenAdapter;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.bean.DoorDevsBean;
import com.elvolio.supermarket.bean.LoginBeans;
import com.elvolio.supermarket.bean.OpenDoorBean;
import com.elvolio.supermarket.bean.UpDateBeans;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.fragment.CommunityFragment;
import com.elvolio.supermarket.fragment.HomePageFragment;
import com.elvolio.supermarket.fragment.MyFailyFragment;
import com.elvolio.supermarket.fragment.MyFragment;
import com.elvolio.supermarket.linephone.hellodaemon.DaemonEnv;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.linephone.mylinephone.MainActivity;
import com.elvolio.supermarket.linephone.mylinephone.tools.LinphoneMiniUtils;
import com.elvolio.supermarket.linephone.siptru.OpenSipBean;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.update.utils.ApkUtils;
import com.elvolio.supermarket.utils.ActivityCollectorUtil;
import com.elvolio.supermarket.utils.FragmentListener;
import com.elvolio.supermarket.utils.IService;
import com.elvolio.supermarket.utils.NoSwipeViewPager;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.ShareWebUtils;
import com.elvolio.supermarket.utils.UpdateService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.linphone.core.Call;

/**
 * Also serves as the ServiceConnection for UpdateService, with itself as the binding target, and
 * as the login listener passed to UCSManager.connect.
 */
public class HomePageActivity extends BaseActivity implements FragmentListener, ActivityCompat.OnRequestPermissionsResultCallback, ILoginListener, ServiceConnection {
    private LinearLayout mHomePage, mMyFaily, mCommunity, mMy, mUnlocking;
    private NoSwipeViewPager mViewPage;
    /**
     * Page order is fixed by initData: 0 CommunityFragment, 1 HomePageFragment, 2 MyFailyFragment,
     * 3 MyFragment. setSupermarketId casts index 3 to MyFragment, so reordering breaks that cast.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private ImageView mHomeImage, mMyFailyImage, mCommunityImage, mMyImage;
    private TextView mHomePageTx, mMyFailyTx, mCommunityTx, mMyTx;
    /**
     * Created on the main thread, so the delayed update check and the dialogs it builds run on the
     * UI thread.
     */
    Handler handler = new Handler();
    /**
     * Key expiry in Unix seconds, embedded in the share link. It is reset to one day ahead each
     * time the share dialog opens, then overwritten by whichever duration option is tapped.
     */
    private Long time;
    /**
     * Door devices handed in by a fragment through setDoorDevs. It is null until then, and the
     * unlock button refuses to open its dialog while it is null or empty.
     */
    private List<DoorDevsBean.ResultDTO> result;
    private String sipIp;
    /**
     * Posts registSip 2000 ms later from setSipData, setSupermarketId and onResume.
     */
    private Handler mHandlerLiphone = new Handler();
    /**
     * Bound only when the update dialog is built. mUpdateHandler writes progress into it, so
     * progress messages assume that dialog exists.
     */
    private TextView mUpdate;
    /**
     * Passed to registSip. While it is false, registSip rebuilds openSipBean from preferences
     * before registering.
     */
    private boolean isFirst;

    private IService iBinder;//这个iBinder是服务中方法的回调对象

    private static final int REQUEST_READ_PHONE_STATE = 123;

    /**
     * SIP account data, built by setSipData or registSip and read by registLinPhoneNew. It must be
     * set before registLinPhoneNew dereferences it.
     */
    OpenSipBean openSipBean;
    /**
     * Set after a registration attempt. registSip uses it to check for an incoming or running
     * call.
     */
    private LinphoneMiniManager linphoneMiniManager;
    /**
     * checkPermissions reads these by index 0 to 6 in this order, and startRequestPermission
     * requests the whole array under code 321.
     */
    private String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initview, since initview looks up views in this layout.
        // initData in turn needs those views, for listeners and the pager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Registers this activity with the shared collector so it can be found or finished
        // together with other tracked activities.
        ActivityCollectorUtil.addActivity(this);
        initview();
        initData();
    }

    private void initview() {
        mHomePage = findViewById(R.id.home_page);
        mHomeImage = findViewById(R.id.home_page_image);
        mHomePageTx = findViewById(R.id.home_page_tx);

        mMyFaily = findViewById(R.id.home_myfaily);
        mMyFailyImage = findViewById(R.id.home_myfaily_image);
        mMyFailyTx = findViewById(R.id.home_myfaily_tx);

        mCommunity = findViewById(R.id.home_community);
        mCommunityImage = findViewById(R.id.home_community_image);
        mCommunityTx = findViewById(R.id.home_community_tx);

        mMy = findViewById(R.id.home_my);
        mMyImage = findViewById(R.id.home_my_image);
        mMyTx = findViewById(R.id.home_my_tx);

        mUnlocking = findViewById(R.id.home_unlocking);

        mViewPage = findViewById(R.id.home_viewpage);
    }

    private void initData() {
        // The permission check is only needed while UCS is disconnected; when every permission is
        // granted, checkPermissions also performs the connect.
        if (!UCSManager.isConnect()) {
            checkPermissions();
        }
        // The update check is deferred 2000 ms after creation, so the update dialog appears
        // shortly after the home screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate(0);
            }
        }, 2000);

        // Insertion order sets page indices. The tab listeners below select pages by these
        // indices.
        list.add(new CommunityFragment());
        list.add(new HomePageFragment());
        list.add(new MyFailyFragment());
        list.add(new MyFragment());
        // The adapter reads the same list, so every fragment must be added before it is set.
        mViewPage.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPage.setCurrentItem(0);
        // A limit of 3 with four pages keeps every page alive while switching, so fragments keep
        // their state.
        mViewPage.setOffscreenPageLimit(3);

        // Each tab listener resets all four icons and labels: the chosen one gets its _t image and
        // #E0383F, the rest get their _f image and #999999. Adding a tab means updating every
        // listener.
        mHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeImage.setBackgroundResource(R.mipmap.home_image_t);
                mHomePageTx.setTextColor(Color.parseColor("#E0383F"));
                mMyFailyImage.setBackgroundResource(R.mipmap.life_image_f);
                mMyFailyTx.setTextColor(Color.parseColor("#999999"));
                mCommunityImage.setBackgroundResource(R.mipmap.community_image_f);
                mCommunityTx.setTextColor(Color.parseColor("#999999"));
                mMyImage.setBackgroundResource(R.mipmap.my_image_f);
                mMyTx.setTextColor(Color.parseColor("#999999"));
                // Page 0 is the first fragment added to list, CommunityFragment.
                mViewPage.setCurrentItem(0);
            }
        });

        mMyFaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeImage.setBackgroundResource(R.mipmap.home_image_f);
                mHomePageTx.setTextColor(Color.parseColor("#999999"));
                mMyFailyImage.setBackgroundResource(R.mipmap.life_image_t);
                mMyFailyTx.setTextColor(Color.parseColor("#E0383F"));
                mCommunityImage.setBackgroundResource(R.mipmap.community_image_f);
                mCommunityTx.setTextColor(Color.parseColor("#999999"));
                mMyImage.setBackgroundResource(R.mipmap.my_image_f);
                mMyTx.setTextColor(Color.parseColor("#999999"));
                mViewPage.setCurrentItem(1);
            }
        });

        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeImage.setBackgroundResource(R.mipmap.home_image_f);
                mHomePageTx.setTextColor(Color.parseColor("#999999"));
                mMyFailyImage.setBackgroundResource(R.mipmap.life_image_f);
                mMyFailyTx.setTextColor(Color.parseColor("#999999"));
                mCommunityImage.setBackgroundResource(R.mipmap.community_image_t);
                mCommunityTx.setTextColor(Color.parseColor("#E0383F"));
                mMyImage.setBackgroundResource(R.mipmap.my_image_f);
                mMyTx.setTextColor(Color.parseColor("#999999"));

                mViewPage.setCurrentItem(2);
            }
        });

        mMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeImage.setBackgroundResource(R.mipmap.home_image_f);
                mHomePageTx.setTextColor(Color.parseColor("#999999"));
                mMyFailyImage.setBackgroundResource(R.mipmap.life_image_f);
                mMyFailyTx.setTextColor(Color.parseColor("#999999"));
                mCommunityImage.setBackgroundResource(R.mipmap.community_image_f);
                mCommunityTx.setTextColor(Color.parseColor("#999999"));
                mMyImage.setBackgroundResource(R.mipmap.my_image_t);
                mMyTx.setTextColor(Color.parseColor("#E0383F"));

                mViewPage.setCurrentItem(3);
            }
        });

        // The dialog field lives in this listener so the nested share handler can dismiss it
        // before opening the share dialog.
        mUnlocking.setOnClickListener(new View.OnClickListener() {
            private Dialog dialog;

            @Override
            public void onClick(View v) {
                // A null or empty device list shows a toast and stops before any dialog is built.
                if (result == null || result.size() == 0) {
                    Toast.makeText(HomePageActivity.this, "暂无门禁,请先添加云门禁", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Bottom-anchored, full-width dialog. The 50 px bottom padding on the decor view
                // lifts the content off the screen edge.
                dialog = new Dialog(HomePageActivity.this, R.style.DialogTheme);
                View open = View.inflate(HomePageActivity.this, R.layout.item_door_layout, null);
                RecyclerView mOpenRecy = open.findViewById(R.id.door_open_recy);
                TextView mShareOpen = open.findViewById(R.id.door_open_share);

                dialog.setContentView(open);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽高可设置具体大小
                dialogWindow.getDecorView().setPadding(0, 0, 0, 50);

                dialog.show();

                // Doors are shown three per row, in the order of result.
                mOpenRecy.setLayoutManager(new GridLayoutManager(HomePageActivity.this, 3));
                DoorOpenAdapter adapter = new DoorOpenAdapter(HomePageActivity.this);
                mOpenRecy.setAdapter(adapter);
                adapter.setData(result);

                // Each door tap sends a separate asynchronous open request, with the stored
                // zdj_token and that door's device code.
                adapter.getOnClick(new DoorOpenAdapter.setOnClickLisenter() {
                    @Override
                    public void setData(DoorDevsBean.ResultDTO result) {
                        // map is a shared field, not a local, so it is cleared before reuse to
                        // drop keys left by earlier requests.
                        map.clear();
                        map.put("Accesstoken", PreferenceHelper.getValue("zdj_token"));
                        map.put("DoorDevId", result.getDevCode());
                        okHttpManager.postByAsyn(Constants.ZDY_OPENDOOR, map, new OkHttpCallBack() {
                            @Override
                            public void onSuccess(String url, String jsonResponse) {
                                // The callback checks the URL to make sure the response belongs to
                                // the open-door request.
                                if (url.equals(Constants.ZDY_OPENDOOR)) {
                                    if (jsonResponse == null) {
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    OpenDoorBean doorBean = gson.fromJson(jsonResponse, OpenDoorBean.class);
                                    if (doorBean != null) {
                                        // Error code 2 is handled as an expired token: preferences
                                        // are cleared, the login screen is opened and this
                                        // activity finishes. Every other code only shows the
                                        // server's message.
                                        if (doorBean.getErrcode() == 2) {
                                            PreferencesUtil.clear();
                                            Toast.makeText(HomePageActivity.this, "token失效,请重新登录", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(HomePageActivity.this, LoginActivity.class));
                                            finish();
                                        } else {
                                            // Concatenating with an empty string turns the message
                                            // into a String, even when getErrmsg returns null.
                                            Toast.makeText(HomePageActivity.this, "" + doorBean.getErrmsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed(IOException e) {

                            }
                        });
                    }
                });

                mShareOpen.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The door dialog closes first, so only the share dialog stays on screen.
                        dialog.dismiss();
                        Dialog shareDialog = new Dialog(HomePageActivity.this, R.style.ShareDialogTheme);
                        View share = View.inflate(HomePageActivity.this, R.layout.share_layout, null);

                        shareDialog.setContentView(share);
                        Window dialogWindow = shareDialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽高可设置具体大小

                        shareDialog.show();
                        // One day ahead is the default, the same value as the first option, so
                        // sharing without tapping an option uses one day.
                        time = getOldDate(1);

                        LinearLayout mOneLl = share.findViewById(R.id.share_one);
                        LinearLayout mTwoLl = share.findViewById(R.id.share_two);
                        LinearLayout mThreeLl = share.findViewById(R.id.share_three);
                        LinearLayout mFourLl = share.findViewById(R.id.share_four);

                        TextView mOneTime = share.findViewById(R.id.share_one_time);
                        TextView mTwoTime = share.findViewById(R.id.share_two_time);
                        TextView mThreeTime = share.findViewById(R.id.share_three_time);
                        TextView mFourTime = share.findViewById(R.id.share_four_time);

                        TextView mOneType = share.findViewById(R.id.share_one_type);
                        TextView mTwoType = share.findViewById(R.id.share_two_type);
                        TextView mThreeType = share.findViewById(R.id.share_three_type);
                        TextView mFourType = share.findViewById(R.id.share_four_type);

                        Button button = share.findViewById(R.id.share_bt);
                        ImageView mCancel = share.findViewById(R.id.share_cancel);

                            // The four options set 1, 2, 3 and 7 days ahead. Each one highlights
                            // itself with share_t and white text and resets the other three to
                            // share_f and #E0383F.
                            mOneLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    time = getOldDate(1);
                                    mOneLl.setBackgroundResource(R.mipmap.share_t);
                                    mOneTime.setTextColor(Color.parseColor("#FFFFFF"));
                                    mOneType.setTextColor(Color.parseColor("#FFFFFF"));
                                    mTwoLl.setBackgroundResource(R.mipmap.share_f);
                                    mTwoTime.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoType.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeLl.setBackgroundResource(R.mipmap.share_f);
                                    mThreeTime.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeType.setTextColor(Color.parseColor("#E0383F"));
                                    mFourLl.setBackgroundResource(R.mipmap.share_f);
                                    mFourTime.setTextColor(Color.parseColor("#E0383F"));
                                    mFourType.setTextColor(Color.parseColor("#E0383F"));
                                }
                            });

                            // The second option's listener is kept in a local variable and then
                            // attached. It behaves the same as the inline listeners.
                            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    time = getOldDate(2);
                                    mOneLl.setBackgroundResource(R.mipmap.share_f);
                                    mOneTime.setTextColor(Color.parseColor("#E0383F"));
                                    mOneType.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoLl.setBackgroundResource(R.mipmap.share_t);
                                    mTwoTime.setTextColor(Color.parseColor("#FFFFFF"));
                                    mTwoType.setTextColor(Color.parseColor("#FFFFFF"));
                                    mThreeLl.setBackgroundResource(R.mipmap.share_f);
                                    mThreeTime.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeType.setTextColor(Color.parseColor("#E0383F"));
                                    mFourLl.setBackgroundResource(R.mipmap.share_f);
                                    mFourTime.setTextColor(Color.parseColor("#E0383F"));
                                    mFourType.setTextColor(Color.parseColor("#E0383F"));
                                }
                            };
                            mTwoLl.setOnClickListener(mOnClickListener);

                            mThreeLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    time = getOldDate(3);
                                    mOneLl.setBackgroundResource(R.mipmap.share_f);
                                    mOneTime.setTextColor(Color.parseColor("#E0383F"));
                                    mOneType.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoLl.setBackgroundResource(R.mipmap.share_f);
                                    mTwoTime.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoType.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeLl.setBackgroundResource(R.mipmap.share_t);
                                    mThreeTime.setTextColor(Color.parseColor("#FFFFFF"));
                                    mThreeType.setTextColor(Color.parseColor("#FFFFFF"));
                                    mFourLl.setBackgroundResource(R.mipmap.share_f);
                                    mFourTime.setTextColor(Color.parseColor("#E0383F"));
                                    mFourType.setTextColor(Color.parseColor("#E0383F"));
                                }
                            });

                            mFourLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For example, with the current time at 1,700,000,000 s, seven
                                    // days ahead gives 1,700,000,000 + 604,800 = 1,700,604,800,
                                    // not counting daylight-saving shifts.
                                    time = getOldDate(7);
                                    mOneLl.setBackgroundResource(R.mipmap.share_f);
                                    mOneTime.setTextColor(Color.parseColor("#E0383F"));
                                    mOneType.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoLl.setBackgroundResource(R.mipmap.share_f);
                                    mTwoTime.setTextColor(Color.parseColor("#E0383F"));
                                    mTwoType.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeLl.setBackgroundResource(R.mipmap.share_f);
                                    mThreeTime.setTextColor(Color.parseColor("#E0383F"));
                                    mThreeType.setTextColor(Color.parseColor("#E0383F"));
                                    mFourLl.setBackgroundResource(R.mipmap.share_t);
                                    mFourTime.setTextColor(Color.parseColor("#FFFFFF"));
                                    mFourType.setTextColor(Color.parseColor("#FFFFFF"));
                                }
                            });
                            // The link reads comm_id and comm_name at tap time, and time as last
                            // set by an option. Uri.encode percent-encodes the name so spaces or
                            // non-ASCII text survive in the query.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 分享出去的链接不带用户自己的登录token
                                    String url = "https://share.example/22duchao?Community="+ PreferenceHelper.getIntValue("comm_id")+"&Endtime="+String.valueOf(time)+"&name="+Uri.encode(PreferenceHelper.getValue("comm_name"));
                                    shareDialog.dismiss();
                                    // The share dialog is dismissed first, then the link goes out
                                    // with a title and description and a null thumbnail argument.
                                    ShareWebUtils.shareWeb(HomePageActivity.this,"YOUR_WECHAT_APP_ID",url,"22度巢","分享电子钥匙",null);
                                }
                            });
                            mCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                }
                            });
                    }
                });
            }
        });

    }

    /**
     * Stores the caller's list reference. The unlock dialog reads it each time it opens, so the
     * latest list given here is the one shown.
     */
    @Override
    public void setDoorDevs(List<DoorDevsBean.ResultDTO> result) {
        this.result = result;
    }

    /**
     * Steps run in this order: refresh MyFragment, check permissions (which connect UCS if all are
     * granted), rebuild SIP data from the stored login JSON, connect UCS when a token exists, and
     * queue registSip. With login data present, registSip is queued twice, once by setSipData and
     * once here, both 2000 ms out.
     */
    @Override
    public void setSupermarketId(int storeId) {
        ((MyFragment) list.get(3)).setStoreId();
        checkPermissions();
        String json = PreferenceHelper.getValue("login");
        Gson gson = new Gson();
        LoginBeans loginBean = gson.fromJson(json, LoginBeans.class);
        // Gson returns null for a null or empty JSON string, so without a saved login the SIP
        // setup is skipped.
        if (loginBean != null) {
            LoginBeans.ResultDTO resultDTO = loginBean.getResult();
            String sipPort;
            String sipUserId;
            String sipServer;
            String sipPassword;
            String enableICE;
            String enableTURN;
            String turnServer;
            String turnUser;
            String turnPassword;
            sipPort = resultDTO.getSipPort();
            sipUserId = resultDTO.getSipUserId();
            sipServer = resultDTO.getSipServer();
            sipPassword = resultDTO.getSipPwd();
            // The ICE and TURN flags are turned into strings here and parsed back with
            // Integer.parseInt in setSipData, so they must be numeric.
            enableICE = resultDTO.getEnableICE() + "";
            enableTURN = resultDTO.getEnableTURN() + "";
            turnServer = resultDTO.getTurnServer();
            turnUser = resultDTO.getTurnUser();
            turnPassword = resultDTO.getTurnPassword();
            String token = resultDTO.getToken();
            setSipData(sipServer, sipPort, sipUserId, sipPassword, enableICE, enableTURN, turnPassword, turnServer, turnUser, token);
        }
        String strToken = PreferenceHelper.getValue("yzx_token");
        if (!TextUtils.isEmpty(strToken)) {
            if (!UCSManager.isConnect()) {
                // From Android 6 on, READ_PHONE_STATE must be granted at runtime before
                // connecting. On older versions it is granted at install, so the connect goes
                // ahead directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int readPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    if (readPhoneState == PackageManager.PERMISSION_GRANTED) {
                        UCSManager.connect(strToken, this);
                    }
                } else {
                    UCSManager.connect(strToken, this);
                }
            }
        }
        mHandlerLiphone.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip(isFirst);
            }
        }, 2000);
    }

    /**
     * Bound by the update button. It registers a callback that wraps each progress value in a
     * what=0 message for mUpdateHandler, so the TextView is changed only on that handler's thread.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        UpdateService.Binder binder = (UpdateService.Binder) iBinder;
        UpdateService service = binder.getService();
        service.setCallback(new UpdateService.Callback() {
            @Override
            public void onDataChange(int result) {
                Message message = new Message();
                message.what = 0;
                message.obj = result;
                mUpdateHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the binder cast to IService once this connection is bound.
            iBinder = (IService) service;//通过服务链接属性获取到的就是iBinder对象
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Pages come straight from list, so the page count and order always match it.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * what=0 carries an int percentage. Below 100 it shows the progress, for example 42 gives
     * "正在下载:42%". At 100 or more the button is enabled again and its label becomes "立即安装", which
     * the button's click handler checks to switch to installing.
     */
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int obj = (int) msg.obj;
                if (obj < 100) {
                    mUpdate.setText("正在下载:" + obj + "%");
                } else {
                    mUpdate.setEnabled(true);
                    mUpdate.setText("立即安装");
                }

            }
        }
    };

    /**
     * Fetches the update info. It shows the dialog only when status is 200 and the remote version
     * is greater than the installed versionCode; failures and other statuses do nothing.
     */
    private void checkUpdate(int storeId) {
        okHttpManager.getHide(Constants.UPDATE_URL, new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String jsonResponse) {
                if (url.equals(Constants.UPDATE_URL)) {
                    if (jsonResponse == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    UpDateBeans upDateBean = gson.fromJson(jsonResponse, UpDateBeans.class);
                    if (upDateBean != null) {
                        if (upDateBean.getStatus() == 200) {
                            if (upDateBean.getData().getVersion() > ApkUtils.getVersionCode(HomePageActivity.this)) {
                                Dialog updateDialog = new Dialog(HomePageActivity.this, R.style.DialogTheme);
                                View update = View.inflate(HomePageActivity.this, R.layout.dialog_update, null);
                                updateDialog.setContentView(update);
                                Window dialogWindow = updateDialog.getWindow();
                                dialogWindow.setGravity(Gravity.CENTER);
                                dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽高可设置具体大小
                                updateDialog.show();

                                // Back press and outside taps cannot close this dialog, so it
                                // closes only through the next button.
                                updateDialog.setCancelable(false);
                                updateDialog.setCanceledOnTouchOutside(false);

                                TextView mContent = update.findViewById(R.id.tv_content);
                                mUpdate = update.findViewById(R.id.tv_update);
                                TextView mNext = update.findViewById(R.id.tv_next);
                                // Commas in the release notes become line breaks, one note per
                                // line.
                                mContent.setText(upDateBean.getData().getContent().replace(",", "\n"));
                                // When is_update equals 1, the next button is hidden, so the user
                                // cannot skip the update.
                                if (upDateBean.getData().getIs_update() == 1) {
                                    mNext.setVisibility(View.GONE);
                                }
                                mUpdate.setOnClickListener(new View.OnClickListener() {
                                    private Intent intent;

                                    @Override
                                    public void onClick(View v) {
                                        // The label works as the state. A first press starts the
                                        // download. Once mUpdateHandler sets the install label,
                                        // the next press unbinds and stops the service, then
                                        // installs.
                                        if (mUpdate.getText().toString().equals("立即安装")) {
                                            unbindService(HomePageActivity.this);
                                            // intent is assigned only by the download branch of
                                            // this same listener, so it is set whenever the
                                            // install label has been reached by way of a download.
                                            if (intent != null) {
                                                stopService(intent);
                                            }
                                            installApk();
                                        } else {
                                            // Disabling the button and hiding the next button
                                            // stops a second download or a dismiss while the
                                            // download runs. The handler re-enables the button at
                                            // 100.
                                            mUpdate.setEnabled(false);
                                            mNext.setVisibility(View.GONE);
                                            intent = new Intent(HomePageActivity.this, UpdateService.class);
                                            // AppName matches the file name installApk opens from
                                            // the external files directory.
                                            intent.putExtra("FileSrc", upDateBean.getData().getPackageX());
                                            intent.putExtra("AppName", "22duchao");
                                            startService(intent);
                                            // Started and then bound, so the service outlives the
                                            // binding. onServiceConnected then attaches the
                                            // progress callback.
                                            bindService(intent, HomePageActivity.this, BIND_AUTO_CREATE);
                                        }
                                    }
                                });

                                mNext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 321 comes from startRequestPermission. Only the first result, the camera
        // permission, decides whether UCS connects with the stored token.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        UCSManager.connect(PreferenceHelper.getValue("yzx_token"), this);
                    }
                }
            }
        }
    }

    @Override
    public void onLogin(UcsReason ucsReason) {

    }

    /**
     * Does nothing until LinphoneMiniManager reports ready. Registration errors are printed and
     * swallowed, and the singleton is kept afterwards for the call check in registSip.
     */
    public void registLinPhoneNew() {
        if (!LinphoneMiniManager.isReady()) {
            return;
        }
        // Dereferences openSipBean, so a null bean throws here. registSip catches that exception.
        sipIp = openSipBean.getSipIp();

        LinphoneMiniManager linphoneMiniManager = LinphoneMiniManager.getInstance();
        try {
            linphoneMiniManager.lilin_reg(openSipBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.linphoneMiniManager = LinphoneMiniManager.getInstance();
    }

    private void registSip(boolean isFirst) {
        try {
            // While isFirst is false, the bean is rebuilt from the preference keys setSipData
            // writes, including the key spelled suerId.
            if (!isFirst) {
                sipIp = PreferenceHelper.getValue("sipIp");
                String port = PreferenceHelper.getValue("sipPort");
                String id = PreferenceHelper.getValue("suerId");
                String pwd = PreferenceHelper.getValue("password");
                String enableICE = PreferenceHelper.getValue("enableICE");
                String enableTURN = PreferenceHelper.getValue("enableTurn");
                String turnServer = PreferenceHelper.getValue("turnServer");
                String turnUser = PreferenceHelper.getValue("turnUser");
                String turnPassword = PreferenceHelper.getValue("turnPassword");
                // Empty ICE or TURN flags end the whole method, including the call check below,
                // before Integer.parseInt would throw on them.
                if (enableICE.isEmpty() || enableTURN.isEmpty()) {
                    return;
                }
                openSipBean = new OpenSipBean();
                openSipBean.setSipIp(sipIp);
                openSipBean.setSipPort(port);
                openSipBean.setSipId(id);
                openSipBean.setSipPassword(pwd);
                openSipBean.setEnableIce(Integer.parseInt(enableICE));
                openSipBean.setEnableTurn(Integer.parseInt(enableTURN));
                openSipBean.setTurnServer(turnServer);
                openSipBean.setTurnUser(turnUser);
                openSipBean.setTurnPassword(turnPassword);
            }
            registLinPhoneNew();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After registering, an incoming call (IncomingReceived) or a running call opens the call
        // screen.
        if (!LinphoneMiniManager.isReady()) {
            return;
        }
        if (linphoneMiniManager != null) {
            if (linphoneMiniManager.getLC() != null) {
                if (linphoneMiniManager.getLC().getCurrentCall() != null) {
                    try {
                        if (LinphoneMiniManager.getInstance().getLC().getCurrentCall().getState() == Call.State.IncomingReceived
                                || LinphoneMiniUtils.isCallRunning(LinphoneMiniManager.getInstance().getLC().getCurrentCall())) {
                            //单呼呼入 单呼接通
                            Intent intent = new Intent(HomePageActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //登录成功后注册sip
    private void setSipData(String sipServer, String sipPort, String suerId, String password, String enableICE, String enableTURN, String turnPassword, String turnServer, String turnUser, String openDoorToken) {
        // Builds the bean used for registration and saves each field under the keys registSip
        // reads. It then starts the LinphoneMiniManager service and queues registSip 2000 ms
        // later, giving the service time to become ready. Integer.parseInt throws on non-numeric
        // ICE or TURN flags.
        openSipBean = new OpenSipBean();
        openSipBean.setSipIp(sipServer);
        openSipBean.setSipPort(sipPort);
        openSipBean.setSipId(suerId);
        openSipBean.setSipPassword(password);
        openSipBean.setEnableIce(Integer.parseInt(enableICE));
        openSipBean.setEnableTurn(Integer.parseInt(enableTURN));
        openSipBean.setTurnServer(turnServer);
        openSipBean.setTurnUser(turnUser);
        openSipBean.setTurnPassword(turnPassword);

        PreferenceHelper.putValue("sipIp", sipServer);
        PreferenceHelper.putValue("sipPort", sipPort);
        PreferenceHelper.putValue("suerId", suerId);
        PreferenceHelper.putValue("password", password);
        PreferenceHelper.putValue("enableICE", enableICE);
        PreferenceHelper.putValue("enableTurn", enableTURN);
        PreferenceHelper.putValue("turnServer", turnServer);
        PreferenceHelper.putValue("turnUser", turnUser);
        PreferenceHelper.putValue("turnPassword", turnPassword);
        PreferenceHelper.putValue("openDoortoken", openDoorToken);
        DaemonEnv.startServiceMayBind(LinphoneMiniManager.class);
        mHandlerLiphone.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip(isFirst);
            }
        }, 2000);
    }

    /**
     * Runs on every resume. It repeats the login-to-SIP setup, checks permissions when a UCS token
     * exists but UCS is disconnected, and queues one more registSip. With login data present, each
     * resume queues two delayed registrations.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String json = PreferenceHelper.getValue("login");
        Gson gson = new Gson();
        LoginBeans loginBean = gson.fromJson(json, LoginBeans.class);
        if (loginBean != null) {
            LoginBeans.ResultDTO resultDTO = loginBean.getResult();
            String sipPort;
            String sipUserId;
            String sipServer;
            String sipPassword;
            String enableICE;
            String enableTURN;
            String turnServer;
            String turnUser;
            String turnPassword;
            sipPort = resultDTO.getSipPort();
            sipUserId = resultDTO.getSipUserId();
            sipServer = resultDTO.getSipServer();
            sipPassword = resultDTO.getSipPwd();
            enableICE = resultDTO.getEnableICE() + "";
            enableTURN = resultDTO.getEnableTURN() + "";
            turnServer = resultDTO.getTurnServer();
            turnUser = resultDTO.getTurnUser();
            turnPassword = resultDTO.getTurnPassword();
            String token = resultDTO.getToken();
            setSipData(sipServer, sipPort, sipUserId, sipPassword, enableICE, enableTURN, turnPassword, turnServer, turnUser, token);
        }

        String strToken = PreferenceHelper.getValue("yzx_token");
        if (!TextUtils.isEmpty(strToken)) {
            if (!UCSManager.isConnect()) {
                checkPermissions();
            }
        }
        mHandlerLiphone.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip(isFirst);
            }
        }, 2000);
    }

    // Unix time in seconds, the given number of days from now
    public static Long getOldDate(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar is lenient, so adding days past the month end rolls over. For example, the 31st
        // plus one day gives the 1st of the next month, at the same time of day.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days);
        try {
            sdf.parse(sdf.format(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Dividing the millisecond time by 1000 truncates it to whole seconds.
        return cal.getTime().getTime() / 1000;
    }

    //复制文本
    private boolean copyStr(String str) {
        // Any exception, for example from the clipboard lookup or cast, returns false instead of
        // being thrown.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", str);
            cmb.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system installer for 22duchao.apk in the app's external files directory.
     * getExternalFilesDir(null) is dereferenced directly, so this needs external storage to be
     * available.
     */
    private Intent installApk() {
        File fileDir = new File(getApplicationContext().getExternalFilesDir(null).getPath());
        File file = new File(fileDir, "22duchao" + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.elvolio.supermarket.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);

        return intent;
    }

    /**
     * Acts only on Android 6 and later. If all seven permissions are held, it connects UCS with
     * the stored token; otherwise it requests them all. On older versions it neither connects nor
     * requests.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraP = ContextCompat.checkSelfPermission(this, PERMISSION[0]);
            int storageWriteP = ContextCompat.checkSelfPermission(this, PERMISSION[1]);
            int storageReadP = ContextCompat.checkSelfPermission(this, PERMISSION[2]);
            int phoneP = ContextCompat.checkSelfPermission(this, PERMISSION[3]);
            int recored = ContextCompat.checkSelfPermission(this, PERMISSION[4]);
            int location = ContextCompat.checkSelfPermission(this, PERMISSION[5]);
            int location2 = ContextCompat.checkSelfPermission(this, PERMISSION[6]);
            if ((cameraP == PackageManager.PERMISSION_GRANTED)
                    && (storageWriteP == PackageManager.PERMISSION_GRANTED)
                    && (storageReadP == PackageManager.PERMISSION_GRANTED)
                    && (phoneP == PackageManager.PERMISSION_GRANTED)
                    && (recored == PackageManager.PERMISSION_GRANTED)
                    && (location == PackageManager.PERMISSION_GRANTED)
                    && (location2 == PackageManager.PERMISSION_GRANTED)
            ) {
                UCSManager.connect(PreferenceHelper.getValue("yzx_token"), this);
            } else {
                startRequestPermission();
            }
        }
    }

    private void startRequestPermission() {
        // Requests every entry of PERMISSION. onRequestPermissionsResult matches on the same code,
        // 321.
        ActivityCompat.requestPermissions(this, PERMISSION, 321);
    }
}
