/*
 * Main screen of a note app: a tab strip over a ViewPager of NoteFragment pages, one page for all
 * notes and one per category, plus a side drawer with account, membership and settings rows.
 * onCreate finds the views, seeds sample data on first launch and builds the pager. onResume and
 * every ChangPagerBean event rebuild the category list from RangeBeanSqlUtil and refresh the
 * adapter, so mFragments and mTitleArray are shared state that must keep the same length. The
 * drawer's account area is redrawn by freshView from values read through YYPaySDK, sometimes after
 * a server refresh. The top-right popup sets the backup folder, backs up by hand, restores from a
 * JSON file for VIP users and deletes all notes.
 */
package com.rensalia.sdtimenote.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rensalia.sdtimenote.AD.ADSDK;
import com.rensalia.sdtimenote.AD.MyApp;
import com.rensalia.sdtimenote.AD.OnBasicListener;
import com.rensalia.sdtimenote.Bean.ChangPagerBean;
import com.rensalia.sdtimenote.Bean.FressData;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SQL.RangeBean;
import com.rensalia.sdtimenote.Bean.SQL.RangeBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SaveProBean;
import com.rensalia.sdtimenote.R;
import com.rensalia.sdtimenote.Util.ActivityUtil;
import com.rensalia.sdtimenote.Util.DataUtil;
import com.rensalia.sdtimenote.Util.DebugUtli;
import com.rensalia.sdtimenote.Util.FileUtils;
import com.rensalia.sdtimenote.Util.ImgUtil;
import com.rensalia.sdtimenote.Util.LayoutDialogUtil;
import com.rensalia.sdtimenote.Util.TimeUtils;
import com.rensalia.sdtimenote.wxapi.AboutUsActivity;
import com.rensalia.sdtimenote.wxapi.DelUserActivity;
import com.rensalia.sdtimenote.wxapi.HttpUtilXYPro;
import com.rensalia.sdtimenote.wxapi.LoginActivity;
import com.rensalia.sdtimenote.wxapi.PayVIPActivity;
import com.rensalia.sdtimenote.wxapi.PhoneUtil;
import com.rensalia.sdtimenote.wxapi.YYPaySDK;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;
import com.syvolin.richeditlibrary.RichEdit.RichTextEditor;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopSetting, mTopLeft;
    private YYTabLayout mIdTbThree;
    private ViewPager mIdViewPager;
    /**
     * Pager pages. Index 0 is always the all-notes page and index i+1 belongs to the i-th category
     * in sortNum order. initData replaces this with a new list on every rebuild.
     */
    private List<Fragment> mFragments;
    /**
     * Tab titles, parallel to mFragments. MyPagerAdapter and the tab layout read both by the same
     * position, so they must have equal length.
     */
    private String[] mTitleArray;
    /**
     * Categories as loaded by initData, sorted ascending by sortNum before pages are built from
     * them.
     */
    private List<RangeBean> mRangeBeanList;
    private ImageView mSortList;
    private MyPagerAdapter mMyPagerAdapter;
    private LinearLayout mIdGdtLayout, mIdLoginLayout;
    private RelativeLayout mIdVipLayout;

    private MyNameDetailView mIdLoginOut, mIdDelUser, mIdBtShare, mIdBtUpdate, mIdServer, mIdPrivate, mIdAboutUs, mIdBtQuetion, mBtShareList, mBtShareSdk;
    private TextView mIdBtExit, mIdUserName, mIdUserId, mIdOfftime, mIdtt;
    private ImageView mIdUserIdCopy, mIdBack, mIdVipYes;
    private LinearLayout mIdUserIdLayout;
    private RoundedImageView mImgUserLogo;
    /**
     * Shared by the service-agreement and privacy-policy rows, each of which builds a new Intent
     * before starting WebViewActivity.
     */
    private Intent mIntent;
    private ScrollView mIdScrollvewi;
    private LinearLayout mIdSetSavePath;
    private View mIdServerLine;


    /**
     * The order of steps matters. initView must run first because initSetting attaches listeners
     * to the views it finds. initFirstData runs before setViewPager so that the categories seeded
     * on first launch already appear as tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initSetting();
        initFirstData();



        // Registers only when not already registered, so onMessageEvent receives ChangPagerBean
        // posts without a duplicate registration. onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Outside debug builds, the app exits through MyApp when YYSDK's isRightSign check fails
        // for this app's SignEnum value.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.rensalia)) {
                MyApp.getInstance().exit();
            }
        }
        setViewPager();

        // Only in debug builds does a long press on the drawer panel open sdnoteYYUserActivity001.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, sdnoteYYUserActivity001.class);
                    return true;
                }
            });
        }
    }
    /**
     * Runs only while DataUtil's first-launch flag is set. Each category's sortNum is the table
     * size read just before its insert, so on an empty table the three categories get 0, 1 and 2,
     * and sortList later keeps them in that order.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(this)) {
            //分类
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "心情", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID()));
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "日记", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID()));
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "其他", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.createID()));
            //数据
            List<EditDataBean> editList = new ArrayList<>();
            // The sample note has one text block with an image and two image-only blocks. Each
            // drawable is decoded and saved into app storage under a fresh ID, and only the saved
            // path is kept in the block.
            EditDataBean editDataBean = new EditDataBean();
            editDataBean.setInputStr("时间轴记事本，是一款以时间轴为主线的记事本APP。软件支持富文本编辑，支持手写文字、插入链接、拍照、手绘、扫描文档、获取系统剪切板等各种实用功能。另外，还支持给给记事本进行分类，分类内容可以自由拖动排序。");
            editDataBean.setImgPath(ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.bb01), TimeUtils.createID()));
            editList.add(editDataBean);

            EditDataBean editDataBean2 = new EditDataBean();
            editDataBean2.setImgPath(ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.bb02), TimeUtils.createID()));
            editList.add(editDataBean2);
            EditDataBean editDataBean3 = new EditDataBean();
            editDataBean3.setImgPath(ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.bb03), TimeUtils.createID()));
            editList.add(editDataBean3);
            // The note is stamped with the current date, time and weekday from TimeUtils, and its
            // content is the three-block list built above.
            NoteBean noteBean = new NoteBean(null, TimeUtils.createID(), "时间轴记事本简介", "", "", "", "", "", "", 0, false, false, false, 1, editList, "", TimeUtils.getDate(), TimeUtils.getTime(), TimeUtils.getWeek());
            NoteBeanSqlUtil.getInstance().add(noteBean);

            // The flag is cleared only after every insert finishes. If any step above throws, the
            // flag stays set and the seeding runs again on the next launch.
            DataUtil.setFisrtData(this, false);
        }
    }

    /**
     * Runs on every return to this screen. The backup-path banner is shown while no path is
     * stored, and categories edited elsewhere reach the tabs through noticChangeData, which also
     * moves the pager back to the first tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(DataUtil.getSavePath(MyApp.getContext()))) {
            mIdSetSavePath.setVisibility(View.VISIBLE);
        } else {
            mIdSetSavePath.setVisibility(View.GONE);
        }
        // When ADSDK.mIsGDT is set, the account rows are hidden and no user data is fetched.
        // Otherwise they are shown and getUserData redraws them.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
        noticChangeData();
    }

    /**
     * Only the title-bar buttons, the backup banner and the two share rows use this activity's
     * onClick. The drawer rows get their own listeners in initSetting.
     */
    private void initView() {
        mTopLeft = findViewById(R.id.top_left);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopSetting = findViewById(R.id.top_setting);
        mIdTbThree = findViewById(R.id.id_tb_three);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mSortList = findViewById(R.id.sort_list);
        mTopLeft.setOnClickListener(this);
        mSortList.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);
        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine =  findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);

        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdtt = (TextView) findViewById(R.id.idtt);
        mIdSetSavePath = (LinearLayout) findViewById(R.id.id_set_save_path);
        mIdSetSavePath.setOnClickListener(this);

        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    /**
     * Dispatches by view id, for the views that initView registered with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(MainActivity.this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(MainActivity.this);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.id_set_save_path:
                setSavePath();
                break;
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.sort_list:
                ActivityUtil.skipActivity(this, ShowListSetActivity.class);
                break;
            case R.id.top_setting:
                // The popup reports the index of the chosen entry, so cases 0 to 3 below follow
                // the order of this array.
                String[] strings = {"备份路径", "手动备份", "恢复备份", "删除所有数据"};
                YYSDK.getInstance().showPopup(MainActivity.this, strings, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                // With no path stored, the confirm button ("设置路径") opens the
                                // folder picker.
                                if (TextUtils.isEmpty(DataUtil.getSavePath(MyApp.getContext()))) {
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您还没有设置备份路径，请设置备份路径后再进行操作！",
                                            true, true, "返回", "设置路径", new LayoutDialogUtil.OnResultClickListener() {
                                                @Override
                                                public void result(boolean isClickSure) {
                                                    if (isClickSure) {
                                                        setSavePath();
                                                    }

                                                }
                                            });
                                } else {
                                    // With a path stored, the dialog shows it, and here the other
                                    // button ("修改") opens the picker, so the check is on a false
                                    // result. The confirm button just closes the dialog.
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "当前备份路径", DataUtil.getSavePath(MyApp.getContext()),
                                            true, true, "修改", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                                @Override
                                                public void result(boolean isClickSure) {
                                                    if (!isClickSure) {
                                                        setSavePath();
                                                    }

                                                }
                                            });
                                }
                                break;
                            case 1:
                                // Manual backup needs at least one note from searchAllRange; with
                                // none, only a warning toast appears.
                                if (NoteBeanSqlUtil.getInstance().searchAllRange().size() == 0) {
                                    ToastUtil.warning("请先添加内容");
                                } else {
                                    YYPerUtils.sdThree(MainActivity.this, "存储权限申请目的：用于保存文件到本地，防止数据丢失", new OnPerListener() {
                                        @Override
                                        public void result(boolean isSuccess, String errMsg) {
                                            if (isSuccess) {
                                                //选择一个文件夹
                                                YYPickSDK.getInstance(MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                                                    @Override
                                                    public void result(boolean isSuccess, String errMsg, String folderPathStr) {
                                                        if (isSuccess) {
                                                            // saveDataToFolderPath reports whether the write
                                                            // worked, and that chooses the toast. When the
                                                            // folder picker fails or is cancelled, nothing is
                                                            // shown.
                                                            boolean isResult = NoteBeanSqlUtil.getInstance().saveDataToFolderPath(folderPathStr);
                                                            if (isResult) {
                                                                ToastUtil.success("保存成功");
                                                            } else {
                                                                ToastUtil.err("保存S击败！");
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    });
                                }
                                break;
                            case 2:
                                // Restore is for VIP members only. Other users get YYPaySDK's
                                // membership prompt instead.
                                if (YYPaySDK.getVip(MyApp.getContext())) {
                                    backFile();
                                } else {
                                    YYPaySDK.checkVIP(MainActivity.this, "请开通会员后再使用哦！");
                                }
                                break;
                            case 3:
                                if (NoteBeanSqlUtil.getInstance().searchAllRange().size() == 0) {
                                    ToastUtil.warning("请先添加内容");
                                } else {
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "清空后将无法恢复，您确定要清空么？",
                                            true, true, "取消", "确定清空", new LayoutDialogUtil.OnResultClickListener() {
                                                @Override
                                                public void result(boolean isClickSure) {
                                                    if (isClickSure) {
                                                        // Only NoteBeanSqlUtil's data is cleared here;
                                                        // categories held by RangeBeanSqlUtil stay. The
                                                        // FressData(true) post tells subscribers to reload
                                                        // their lists.
                                                        NoteBeanSqlUtil.getInstance().delAll();
                                                        EventBus.getDefault().post(new FressData(true));
                                                    }

                                                }
                                            });

                                }
                                break;
                        }

                    }
                });
                break;
        }
    }

    /**
     * Asks for storage permission, lets the user pick a backup file, then restores on a background
     * thread and reports the result on the UI thread.
     */
    private void backFile() {
        YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {


            @Override
            public void result(boolean isSuccess, final String errMsg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(MainActivity.this).choseFile(ADSDK.appFile, 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String errMsg, final List<String> pathList) {
                            if (isSuccess) {
                                // The loading dialog is shown before the background work starts.
                                // Each outcome below hides it on the UI thread.
                                LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, true, "恢复中……");
                                if (pathList != null && pathList.size() > 0) {
                                    // Reading the file, parsing JSON and writing bitmaps all
                                    // happen off the main thread.
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the first picked path is used, even if the
                                            // picker returns several.
                                            String path = pathList.get(0);
                                            ArrayList<NoteBean> noteBeanList;
                                            try {
                                                String resultJson = FileUtils.readFileToString(new File(path));
                                                SaveProBean proBean = new Gson().fromJson(resultJson, SaveProBean.class);
                                                // Each map entry is written back as an image file:
                                                // the key is the target file path and the value is
                                                // the string that RichTextEditor.stringToBitmap
                                                // turns into a bitmap. Images are written before the
                                                // note list is parsed, so a file whose note JSON
                                                // fails still leaves the images it wrote.
                                                Map<String, String> bitmapMap = proBean.getBitmapMap();
                                                Iterator<Map.Entry<String, String>> iterator = bitmapMap.entrySet().iterator();
                                                while (iterator.hasNext()) {
                                                    Map.Entry<String, String> next = iterator.next();
                                                    String key = next.getKey();
                                                    ImgUtil.saveBitmpToFile(RichTextEditor.stringToBitmap(next.getValue()), new File(key));

                                                }
                                                // The note list is stored as a JSON string inside
                                                // the backup object and is parsed on its own by
                                                // ArrayGson.
                                                noteBeanList = new ArrayGson().fromJsonList(proBean.getJson(), NoteBean.class);
                                            } catch (Exception e) {
                                                // An unreadable or malformed file ends as a failed restore.
                                                noteBeanList = null;
                                            }
                                            if(noteBeanList!=null){
                                                // Restored notes are added to the table. This method
                                                // does not delete the existing notes first.
                                                NoteBeanSqlUtil.getInstance().addList(noteBeanList);
                                                // The dialog and toast are UI calls, so they are
                                                // posted back to the main thread.
                                                MainActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingDialog.hidden();
                                                        ToastUtil.success("数据恢复成功");
                                                    }
                                                });

                                            }else{
                                                MainActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingDialog.hidden();
                                                        ToastUtil.err("数据恢复失败");
                                                    }
                                                });
                                            }


                                        }
                                    });
                                }
                            } else {
                                // A failed file pick shows the picker's own error message.
                                ToastUtil.err(errMsg);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Asks for storage permission, lets the user choose a folder and stores it as the backup path.
     * That path is later read by onResume and by popup option 0.
     */
    private void setSavePath() {

        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n用于自动备份数据到本地，防止卸载后数据丢失", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String errMsg) {
                if (isSuccess) {
                    //选择一个文件夹
                    YYPickSDK.getInstance(MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String errMsg, String folderPathStr) {
                            // A failed or cancelled pick returns without changing the stored path.
                            if (!isSuccess) {
                                return;
                            }
                            DataUtil.setSavePath(MyApp.getContext(), folderPathStr);
                            // Hiding the banner here updates the screen at once instead of waiting
                            // for the next onResume.
                            mIdSetSavePath.setVisibility(View.GONE);
                            ToastUtil.success("备份路径设置成功");
                            String msgStr = "软件将会在每次保存时自动备份到以下目录：\n" + DataUtil.getSavePath(MyApp.getContext()) +
                                    "\n如卸载APP或清除数据后，可通过点【首页】——【右上角】——【恢复备份】，进行数据恢复;\n";
                            // The dialog only explains the automatic backup and how to restore.
                            // Its callback does nothing, so either button just closes it.
                            LayoutDialogUtil.showSureDialog(MainActivity.this, "备份路径设置成功", msgStr, true, false, "取消", "我已了解", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isClickSure) {


                                }
                            });
                        }
                    });

                }


            }
        });

    }

    /**
     * Unregisters from EventBus, matching the guarded registration in onCreate, so events stop
     * reaching this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Sends a plain-text store link built from this app's package name through the system share
     * chooser. ShareApk below builds the same intent.
     */
    private void shareapk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * Returns this package's versionName, or an empty string if the lookup throws.
     */
    private String getVersion() {

        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the pager rebuild runs on the UI
     * thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean changPagerBean) {
        noticChangeData();
    }


    /**
     * initData must run before the adapter is created because getCount and getItem read
     * mFragments. setMethod then binds the tab titles to this pager.
     */
    private void setViewPager() {
        initData();
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mIdViewPager.setAdapter(mMyPagerAdapter);
        setMethod(mIdViewPager, mIdTbThree);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIdViewPager.setCurrentItem(0);
    }

    /**
     * Builds new page and title lists instead of editing the old ones. Example: categories A, B
     * and C with sortNum 2, 0 and 1 give titles "全部", B, C, A, where the first page is a
     * NoteFragment with an empty category name.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        sortList(mRangeBeanList);
        mFragments.add(new NoteFragment(this, ""));//第一个：全部
        titleList.add("全部");
        for (RangeBean rangeBean : mRangeBeanList) {
            mFragments.add(new NoteFragment(this, rangeBean.getRangeName()));
            titleList.add(rangeBean.getRangeName());
        }
        mTitleArray = titleList.toArray(new String[titleList.size()]);
    }

    /**
     * Sorts ascending by sortNum; equal values compare as 0. Collections.sort is stable, so
     * categories with the same sortNum keep the order they came back from the database.
     */
    private void sortList(List<RangeBean> rangeBeans) {
        Collections.sort(rangeBeans, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean rangeBean, RangeBean t1) {
                if (rangeBean.getSortNum() > t1.getSortNum()) {
                    return 1;
                } else if (rangeBean.getSortNum() == t1.getSortNum()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * Serves pages and titles straight from the activity's current mFragments and mTitleArray, so
     * it reflects each rebuild by initData.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Returning POSITION_NONE makes the ViewPager drop every existing page on
         * notifyDataSetChanged and ask getItem again, so the rebuilt fragment list actually
         * replaces the old pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Reloads categories and refreshes the pager. Nothing is refreshed while the adapter is still
     * null, that is before setViewPager has run. initData always adds the all-notes page, so the
     * size check passes once the adapter exists.
     */
    private void noticChangeData() {
        initData();
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.notifyDataSetChanged();
            if (mFragments.size() > 0) {
                // The tab layout is bound again because initData replaced mTitleArray with a new
                // array, then the first tab is selected.
                setMethod(mIdViewPager, mIdTbThree);
                mIdViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Hands the current titles and pager to the tab layout. Both select callbacks are empty, so
     * tab taps only switch pages through the layout's own binding.
     */
    private void setMethod(ViewPager viewPager, YYTabLayout editYYTabLayout) {
        editYYTabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int index) {

            }

            @Override
            public void selectAgain(int index) {

            }
        });
    }

    /**
     * Shares the given text as text/plain through the system chooser.
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Joins the non-empty text of each block, each followed by two carriage returns. Example:
     * blocks "a", null and "b" give "a\r\rb\r\r"; an empty list gives "".
     */
    private String getText(List<EditDataBean> listDataBean) {
        StringBuffer stringBuffer = new StringBuffer();
        for (EditDataBean dataBean : listDataBean) {
            String txt = dataBean.getInputStr();
            if (!TextUtils.isEmpty(txt)) {
                stringBuffer.append(txt);
                stringBuffer.append("\r\r");
            }
        }
        return stringBuffer.toString();
    }

    //设置界面跳转内容
    private void initSetting() {
        // Attaches the drawer-row listeners. It relies on initView having already found every view
        // used here.
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkLogin returns true, the handler stops there, and the pay page opens
                // only when it returns false.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login area only calls checkLogin and ignores what it returns.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });
        // The update row shows the version from PhoneUtil; its click below only shows a toast.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().exit();
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies PhoneUtil's IMEI value, which freshView also shows as the user ID.
                // setCopyText catches its own exceptions, so the success toast follows whether or
                // not the copy worked.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isClickSure) {
                                // Only on confirm does the user get logged out, and freshView then
                                // redraws the drawer in its logged-out state.
                                if (isClickSure) {
                                    YYPaySDK.getInstance().loginOut();
                                    freshView();
                                }
                            }
                        });

            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // WebViewActivity gets its page title and a URL built from ADSDK.HOST as extras.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);

            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isClick) {

            }
        });
    }

    /**
     * Fetches fresh user data only when a network is available and a session ID is stored. In any
     * other case the drawer is redrawn from the stored values alone.
     */
    private void getUserData() {
        if (isNetworkConnected(MyApp.getContext())) {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                findUserBean();
                return;
            }
        }
        freshView();
    }

    //是否联网
    public boolean isNetworkConnected(Context context) {
        // A null context, or no active network, counts as not connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //更新用户信息方法
    void findUserBean() {
        // Draws the stored state first, then draws again when the request finishes, whether or not
        // it succeeded.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isOk, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isLine) {
                // When the offline callback reports true, the stored login is treated as expired.
                // The dialog either opens LoginActivity or exits the app.
                if (isLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean ischose) {
                            if (ischose) {
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the login screen is
                                // started from the application context, not from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }

                        }
                    });
                }
            }
        });
    }

    private void freshView() {
        // Draws one of three states: logged in through the WX flag, logged in another way, or
        // logged out. Any exception is caught and printed, so a failure can leave the drawer
        // partly updated.
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);

                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                // For VIP users the expiry line is hidden when ADSDK.mIsGDT is set; the first
                // VISIBLE call is then overridden by the branch below it.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offStr = YYPaySDK.getOffTime(MyApp.getContext());
                    // The stored expiry text is checked by prefix. A value that starts with "21"
                    // gets the fixed label, and any other value is printed after "到期时间：". A null
                    // value would throw inside the try and be caught.
                    if (offStr.startsWith("21")) {
                        //永久会员
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offStr);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    // Non-VIP users see "普通用户" and the VIP purchase row, and the VIP badge is
                    // hidden.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Logged out: the user ID, VIP rows, logout and account deletion are hidden, and a
                // login prompt with its own image takes their place.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //打开应用商店
    public void openByMarket(Context context, String packageName) {
        // Opens the store page for the given package through a market: URI. A failure, such as no
        // app that can handle it, is caught and only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps. The body combines
        // string resources with the device brand, model, Android version and the IMEI value from
        // PhoneUtil. If no app can take the intent, the exception is caught and a warning toast is
        // shown.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Called by the drawer's share row: sends this app's store link as plain text through the
     * system chooser.
     */
    private void ShareApk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));


    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     * @param text    复制的文本
     */
    public void setCopyText(Context context, String text) {
        // Puts the text on the clipboard as plain-text ClipData labelled "Label". Any exception is
        // caught and printed, so the caller is never told whether the copy happened.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", text);
            cmb.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
