/*
 * A note editor built on a rich-text editor: it either opens blank or loads a stored note by ID,
 * inserts content from several sources, applies text styles, and saves through NoteBeanSqlUtil.
 * onCreate binds views in initView before init picks the mode, because init already uses the title
 * bar, mode button and editor. Whether mNoteBean is null is the shared flag that separates a new
 * note from an existing one, and the data-change listener, the back dialog and saveData all check
 * it. Images from the gallery, camera, hand drawing and document scans all reach the editor as
 * file paths through addImg.
 */
package com.rensalia.sdtimenote.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensalia.sdtimenote.AD.MyApp;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.R;
import com.rensalia.sdtimenote.Util.DataUtil;
import com.rensalia.sdtimenote.Util.EditDialogUtil;
import com.rensalia.sdtimenote.Util.ImgUtil;
import com.rensalia.sdtimenote.Util.LayoutDialogUtil;
import com.rensalia.sdtimenote.Util.LogUtil;
import com.rensalia.sdtimenote.Util.TimeUtils;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;
import com.syvolin.richeditlibrary.RichEdit.RichTextEditor;
import com.syvolin.richeditlibrary.RichEdit.Tenum;
import com.youyi.drawsdklibrary.SDK.DrawViewSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

/**
 * Screen for writing a new note or reading and editing an existing one, chosen by the "noteID"
 * extra. A new note's editor content is mirrored into a single draft slot in DataUtil on every
 * change. The slot is cleared when the new note is saved or left, or when the user declines to
 * restore it; an existing note neither writes nor clears it.
 */
public class AddNoteActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "AddNoteActivity";
    private TitleBarView mIdTitleBar;
    private RichTextEditor mIdRichEdit;
    private ImageView mIdBtText;
    private ImageView mIdBtPng;
    private ImageView mIdBtCamera;
    private ImageView mIdBtHand;
    private ImageView mIdBtPast;
    private ImageView mIdStyleB;
    private ImageView mIdStyleI;
    private ImageView mIdStyleS;
    private ImageView mIdStyleU;
    private ImageView mIdStyleLink;
    private ImageView mIdStyleClear;
    private TextView mIdStyleH1;
    private TextView mIdStyleH2;
    private TextView mIdStyleH3;
    private TextView mIdStyleH4;
    private TextView mIdStyleH5;
    private TextView mIdStyleH6;
    private RadioButton mIdColorBlack;
    private RadioButton mIdColorRed;
    private RadioButton mIdColorGreen;
    private RadioButton mIdColorYellow;
    private RadioButton mIdColorBlue;
    private RadioButton mIdColorCyan;
    private LinearLayout mIdTextStyleLayout;
    private LinearLayout mIdMainLayout;
    private ImageView mIdBtScan;
    /**
     * Bottom toolbar; it is shown only in editing mode.
     */
    private LinearLayout mIdButtom;
    /**
     * Mode-switch button whose label names the mode a tap switches to, so it reads "阅读" while
     * editing and "编辑" while reading.
     */
    private TextView mBtModel;
    /**
     * True when the editor accepts input and the bottom toolbar is visible. It starts false for an
     * existing note and true for a new one, and the bt_model button flips it.
     */
    private boolean mEditAble;
    private ScrollView mIdScrollView;
    /**
     * Null for a new note; otherwise the stored note loaded in init, whose name and content
     * saveData overwrites.
     */
    private NoteBean mNoteBean;
    /**
     * Range name from the launching intent, used only when a new note is built in saveData; it is
     * null if the extra is absent.
     */
    private String mRangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede initView, because findViewById returns nothing until the
        // layout is inflated.
        setContentView(R.layout.activity_add_note);
        initView();
        mRangeName = getIntent().getStringExtra("rangeName");
        init();

        // The listener is registered after init, so the editor content restored in init's posted
        // runnables goes through the same draft-writing path as typed content.
        mIdRichEdit.setOnDataChangeListener(new RichTextEditor.OnDataChangeListener() {
            @Override
            public void onDataChange() {
                LogUtil.d(TAG, "onDataChange");
                List<EditDataBean> editDataBeanList = mIdRichEdit.getDataList();
                // An empty editor does not overwrite the draft, so the last non-empty snapshot
                // stays stored until it is cleared explicitly. Only a new note writes the slot.
                if (mNoteBean == null && editDataBeanList != null && editDataBeanList.size() > 0) {
                    // The JSON produced here is the format that init parses back with fromJsonList
                    // when offering to restore the draft.
                    String dataString = new ArrayGson().toJson(editDataBeanList);
                    DataUtil.setTempData(MyApp.getContext(), dataString);
                }
            }
        });

    }


    /**
     * 当点击返回键时调用
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true is returned) so the activity does not close directly;
        // backMethod's dialog decides. Any other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backMethod();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                backMethod();
            }

            @Override
            public void onMenuClick(View view) {
                saveData();
            }

            @Override
            public void onTitleClick(View view) {
                // The title lives in the title bar's own TextView; its current text prefills the
                // rename dialog, and saveData reads the same view when storing the note.
                TextView tvTitle = (TextView) mIdTitleBar.findViewById(R.id.titlebar_tv_title);
                EditDialogUtil.getInstance().edit(AddNoteActivity.this, InputType.TYPE_CLASS_TEXT, "重命名", "", "请输入笔记标题", tvTitle.getText().toString(), new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String data) {
                        mIdTitleBar.setTitle(data);
                    }
                });
            }
        });

        // A non-empty noteID opens an existing note in reading mode; an empty or absent extra
        // starts a new note in editing mode.
        String noteID = getIntent().getStringExtra("noteID");
        if (!TextUtils.isEmpty(noteID)) {
            mEditAble = false;
            mBtModel.setText("编辑");
            mNoteBean = NoteBeanSqlUtil.getInstance().searchByID(noteID);
            mIdTitleBar.setTitle(mNoteBean.getNoteName());
            // Loading is queued on the editor's message queue, so it runs after onCreate has
            // returned and the layout exists.
            mIdRichEdit.post(new Runnable() {
                @Override
                public void run() {
                    List<EditDataBean> editDataBeanList = mNoteBean.getMEditDataBeanList();
                    mIdRichEdit.resumData(editDataBeanList);
                    // The mode is applied after resumData, so the loaded note is shown read-only
                    // with the bottom toolbar hidden.
                    mBtModel.setText(mEditAble ? "阅读" : "编辑");
                    mIdButtom.setVisibility(mEditAble ? View.VISIBLE : View.GONE);
                    mIdRichEdit.setEditModel(mEditAble);

                    // Half a second after loading, the scroll view returns to the top so the note
                    // opens at its beginning.
                    mIdScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIdScrollView.scrollTo(0, 0);
                        }
                    }, 500);


                }
            });
        } else {
            mEditAble = true;
            mBtModel.setText("阅读");
            // Declared final because the dialog callback below captures it.
            final String tempData = DataUtil.getTempData(MyApp.getContext());
            // The restore prompt appears only when a non-empty draft is stored; otherwise the new
            // note starts blank with no dialog.
            if (!TextUtils.isEmpty(tempData))
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "检测到上次草稿还没保存，是否要恢复？", true, true, "取消", "恢复草稿", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        // When sure is true, the stored JSON is parsed back into editor blocks and
                        // loaded on the editor's queue.
                        if (sure) {
                            mIdRichEdit.post(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayGson gson = new ArrayGson();
                                    ArrayList<EditDataBean> editDataBeanList = gson.fromJsonList(tempData, EditDataBean.class);
                                    mIdRichEdit.resumData(editDataBeanList);
                                }
                            });
                        } else {
                            // Declining writes an empty string, which fails the isEmpty check
                            // above, so the prompt does not return on the next new note.
                            DataUtil.setTempData(MyApp.getContext(), "");

                        }

                    }
                });
        }


    }

    /**
     * The prompt appears even when nothing changed. Confirming drops the unsaved content, and
     * for a new note its draft.
     */
    private void backMethod() {
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "当前笔记还没保存，确定要离开吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean sure) {
                if (sure) {
                    if (mNoteBean == null) DataUtil.setTempData(MyApp.getContext(), "");
                    finish();
                }
            }
        });


    }

    /**
     * Takes the editor's block list as the note body; an empty list shows a warning and keeps the
     * screen open without writing anything.
     */
    private void saveData() {

        List<EditDataBean> editDataBeanList = mIdRichEdit.getDataList();

        if (editDataBeanList.size() > 0) {
            // Whatever the title bar shows is saved as the note name, including any name set
            // through the rename dialog.
            TextView tvTitle = (TextView) mIdTitleBar.findViewById(R.id.titlebar_tv_title);

            if (mNoteBean == null) {
                // A fresh ID comes from TimeUtils.createID, along with the current date, time and
                // week. The null, blank-string, zero and false arguments are passed as they stand;
                // the title, content and mRangeName are the only other values taken from this
                // screen.
                NoteBean noteBean = new NoteBean(null, TimeUtils.createID(), tvTitle.getText().toString(), "", "", "", "", "", "", 0, false, false, false, 0, editDataBeanList, mRangeName, TimeUtils.getDate(), TimeUtils.getTime(), TimeUtils.getWeek());
                NoteBeanSqlUtil.getInstance().add(noteBean);
                ToastUtil.success("添加成功！");
            } else {
                // The loaded bean keeps its ID; its name and content are replaced and it is passed
                // to the same add call that stores new notes.
                mNoteBean.setNoteName(tvTitle.getText().toString());
                mNoteBean.setMEditDataBeanList(editDataBeanList);
                NoteBeanSqlUtil.getInstance().add(mNoteBean);
                ToastUtil.success("保存成功！");
            }
            // The draft is cleared only after the new note has been written, so a save that throws
            // leaves it in place.
            if (mNoteBean == null) DataUtil.setTempData(MyApp.getContext(), "");
            // Both branches close the screen after storing, so a successful save never leaves the
            // editor open.
            finish();

        } else {
            ToastUtil.warning("请先输入内容！");

        }
    }


    /**
     * Only defers to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only defers to the base class; the draft is written on each change, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * getPast can return null, an empty string or text. isEmpty treats the first two alike, so
     * only real text is inserted, at the editor's focused position.
     */
    private void pastMethod() {
        String pastString = getPast(this);
        if (TextUtils.isEmpty(pastString)) {
            ToastUtil.warning("剪切板内容为空！");
        } else {
            mIdRichEdit.insertTextByFocus(pastString);
        }
    }

    /**
     * On success the drawing is saved to an app file named by a new ID, and that path is inserted.
     * A cancelled drawing (ok false) changes nothing.
     */
    private void handMethod() {

        DrawViewSDK.getInstance().startDraw(this, new DrawViewSDK.OnBitmapListener() {
            @Override
            public void result(boolean ok, Bitmap bitmap) {
                if (ok) {
                    String path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                    addImg(path);
                }
            }
        });


    }

    /**
     * Every image source funnels through here, so the editor always receives a file path, never a
     * Bitmap.
     */
    private void addImg(String imgPath) {
        mIdRichEdit.insertImgByPath(imgPath);


    }


    /**
     * Returns the first clip item's text. It returns null when there is no clipboard service, no
     * clip or no item, and the empty string when an exception is caught. For example, a non-text
     * item makes getText() return null, the toString call throws, and the catch yields "".
     */
    public static String getPast(Context context) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null)
                        return item.getText().toString();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Must run after setContentView. It registers this activity as the click listener for every
     * toolbar, style and color view, so all of them are dispatched by the one onClick switch.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdRichEdit = (RichTextEditor) findViewById(R.id.id_rich_edit);
        mIdBtText = (ImageView) findViewById(R.id.id_bt_text);
        mIdBtPng = (ImageView) findViewById(R.id.id_bt_png);
        mIdBtCamera = (ImageView) findViewById(R.id.id_bt_camera);
        mIdBtHand = (ImageView) findViewById(R.id.id_bt_hand);
        mIdBtPast = (ImageView) findViewById(R.id.id_bt_past);
        mIdStyleB = (ImageView) findViewById(R.id.id_style_b);
        mIdStyleI = (ImageView) findViewById(R.id.id_style_i);
        mIdStyleS = (ImageView) findViewById(R.id.id_style_s);
        mIdStyleU = (ImageView) findViewById(R.id.id_style_u);
        mIdStyleLink = (ImageView) findViewById(R.id.id_style_link);
        mIdStyleClear = (ImageView) findViewById(R.id.id_style_clear);
        mIdStyleH1 = (TextView) findViewById(R.id.id_style_h1);
        mIdStyleH2 = (TextView) findViewById(R.id.id_style_h2);
        mIdStyleH3 = (TextView) findViewById(R.id.id_style_h3);
        mIdStyleH4 = (TextView) findViewById(R.id.id_style_h4);
        mIdStyleH5 = (TextView) findViewById(R.id.id_style_h5);
        mIdStyleH6 = (TextView) findViewById(R.id.id_style_h6);
        mIdColorBlack = (RadioButton) findViewById(R.id.id_color_black);
        mIdColorRed = (RadioButton) findViewById(R.id.id_color_red);
        mIdColorGreen = (RadioButton) findViewById(R.id.id_color_green);
        mIdColorYellow = (RadioButton) findViewById(R.id.id_color_yellow);
        mIdColorBlue = (RadioButton) findViewById(R.id.id_color_blue);
        mIdColorCyan = (RadioButton) findViewById(R.id.id_color_cyan);
        mIdTextStyleLayout = (LinearLayout) findViewById(R.id.id_text_style_layout);
        mIdMainLayout = (LinearLayout) findViewById(R.id.id_main_layout);
        mIdBtScan = (ImageView) findViewById(R.id.id_bt_scan);
        mIdButtom = (LinearLayout) findViewById(R.id.id_buttom);

        mIdBtText.setOnClickListener(this);
        mIdBtPng.setOnClickListener(this);
        mIdBtCamera.setOnClickListener(this);
        mIdBtHand.setOnClickListener(this);
        mIdBtPast.setOnClickListener(this);
        mIdStyleB.setOnClickListener(this);
        mIdStyleI.setOnClickListener(this);
        mIdStyleS.setOnClickListener(this);
        mIdStyleU.setOnClickListener(this);
        mIdStyleLink.setOnClickListener(this);
        mIdStyleClear.setOnClickListener(this);
        mIdStyleH1.setOnClickListener(this);
        mIdStyleH2.setOnClickListener(this);
        mIdStyleH3.setOnClickListener(this);
        mIdStyleH4.setOnClickListener(this);
        mIdStyleH5.setOnClickListener(this);
        mIdStyleH6.setOnClickListener(this);
        mIdColorBlack.setOnClickListener(this);
        mIdColorRed.setOnClickListener(this);
        mIdColorGreen.setOnClickListener(this);
        mIdColorYellow.setOnClickListener(this);
        mIdColorBlue.setOnClickListener(this);
        mIdColorCyan.setOnClickListener(this);
        mIdBtScan.setOnClickListener(this);

        mBtModel = (TextView) findViewById(R.id.bt_model);
        mBtModel.setOnClickListener(this);
        mIdScrollView = (ScrollView) findViewById(R.id.id_scroll_view);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID; each style or color button maps to exactly one
        // Tenum value passed to setStyle.
        switch (v.getId()) {
            // 文字样式按钮被点击
            case R.id.id_bt_text:
                // Toggles the style panel. The text button is tinted with the accent color while
                // the panel is open and with detail_color while it is closed.
                if (mIdTextStyleLayout.getVisibility() == View.GONE) {
                    mIdBtText.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mIdTextStyleLayout.setVisibility(View.VISIBLE);
                } else {
                    mIdBtText.setColorFilter(getResources().getColor(R.color.detail_color));
                    mIdTextStyleLayout.setVisibility(View.GONE);
                }
                break;
            //插入图片
            case R.id.id_bt_png:

                // The picker opens only after the storage permission callback reports ok; the
                // string is the rationale shown with the request.
                YYPerUtils.sdMIThree(this, "存储权限申请目的：用于选择本地图片，然后插入到笔记中", new OnPerListener() {
                    @Override
                    public void result(boolean ok, String msg) {
                        if (ok) {
                            YYChoseSDK.getInstance(AddNoteActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean original) {
                                    // Only the first returned photo is used; cancelling the picker
                                    // inserts nothing.
                                    String path = photos.get(0).path;
                                    addImg(path);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                });

                break;
            //拍照
            case R.id.id_bt_camera:

                // Same flow as the gallery button, but behind the camera permission and the
                // library's camera capture.
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于实现快速拍照并将照片插入到笔记中", new OnPerListener() {
                    @Override
                    public void result(boolean ok, String msg) {
                        if (ok) {
                            YYChoseSDK.getInstance(AddNoteActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean original) {
                                    // The captured photo's path is inserted as is, without being
                                    // copied into an app file first.
                                    String path = photos.get(0).path;
                                    addImg(path);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                });


                break;
            //手绘
            case R.id.id_bt_hand:
                handMethod();
                break;
            //剪切板
            case R.id.id_bt_past:
                pastMethod();
                break;
            //扫描
            case R.id.id_bt_scan:

                // The scanner starts only when the camera permission is granted; a successful scan
                // hands its bitmaps to resloveBitmapList.
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于扫描文档、自动矫正、识别文本边框", new OnPerListener() {
                    @Override
                    public void result(boolean ok, String msg) {
                        if (ok) {
                            YYScanSDK.getInstance().cameraScan(AddNoteActivity.this, new YYScanSDK.OnBitmapListResultListener() {
                                @Override
                                public void result(boolean ok, List<Bitmap> bitmaps) {
                                    if (ok)
                                        resloveBitmapList(bitmaps);
                                }
                            });

                        }
                    }
                });


                break;
            //加粗
            case R.id.id_style_b:
                mIdRichEdit.setStyle(Tenum.Style_B);
                break;
            //倾斜
            case R.id.id_style_i:
                mIdRichEdit.setStyle(Tenum.Style_I);
                break;
            //删除线
            case R.id.id_style_s:
                mIdRichEdit.setStyle(Tenum.Style_S);
                break;
            //下划线
            case R.id.id_style_u:
                mIdRichEdit.setStyle(Tenum.Style_U);
                break;
            //插入超链接
            case R.id.id_style_link:

                // The entered text goes to setStyleLink unchanged; this screen performs no URL
                // check.
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "超链接", "", "请输入完整网址", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String data) {
                        mIdRichEdit.setStyleLink(data);
                    }
                });
                break;
            //清除
            case R.id.id_style_clear:
                // Tenum.NONE is used as the clear-formatting style.
                mIdRichEdit.setStyle(Tenum.NONE);
                break;
            //H1
            case R.id.id_style_h1:
                mIdRichEdit.setStyle(Tenum.Size_H1);
                break;
            //H2
            case R.id.id_style_h2:
                mIdRichEdit.setStyle(Tenum.Size_H2);
                break;
            //h3
            case R.id.id_style_h3:
                mIdRichEdit.setStyle(Tenum.Size_H3);
                break;
            //h4
            case R.id.id_style_h4:
                mIdRichEdit.setStyle(Tenum.Size_H4);
                break;
            //h5
            case R.id.id_style_h5:
                mIdRichEdit.setStyle(Tenum.Size_H5);
                break;
            //h6
            case R.id.id_style_h6:
                mIdRichEdit.setStyle(Tenum.Size_H6);
                break;
            //修改字体颜色
            case R.id.id_color_black:
                mIdRichEdit.setStyle(Tenum.Color_BLACK);
                break;
            case R.id.id_color_blue:
                mIdRichEdit.setStyle(Tenum.Color_BLUE);
                break;
            case R.id.id_color_cyan:
                mIdRichEdit.setStyle(Tenum.Color_CYAN);
                break;
            case R.id.id_color_green:
                mIdRichEdit.setStyle(Tenum.Color_GREEN);
                break;
            case R.id.id_color_red:
                mIdRichEdit.setStyle(Tenum.Color_RED);
                break;
            case R.id.id_color_yellow:
                mIdRichEdit.setStyle(Tenum.Color_YELLO);
                break;
            case R.id.bt_model:

                // Switching to reading hides the bottom toolbar, locks the editor and scrolls to
                // the top after 500 ms, as on first load. Switching to editing keeps the current
                // scroll position.
                mEditAble = !mEditAble;
                mBtModel.setText(mEditAble ? "阅读" : "编辑");
                mIdButtom.setVisibility(mEditAble ? View.VISIBLE : View.GONE);
                mIdRichEdit.setEditModel(mEditAble);
                if (!mEditAble) {
                    mIdScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIdScrollView.scrollTo(0, 0);
                        }
                    }, 500);
                }
                break;

        }
    }

    /**
     * A single scanned page goes through the library's image filter before insertion. Several
     * pages are inserted directly in order, and an empty list inserts nothing because the loop
     * runs zero times.
     */
    private void resloveBitmapList(List<Bitmap> bitmaps) {
        if (bitmaps.size() == 1) {
            // The fixed name "temp" is used only as the input file for filterImage; the filtered
            // result is saved separately under a new ID.
            String path = ImgUtil.saveBitmpToAPPFile(bitmaps.get(0), "temp");
            YYScanSDK.getInstance().filterImage(MyApp.getContext(), path, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean ok, List<Bitmap> bitmapList) {
                    if (ok) {
                        // Only the first bitmap the filter returns is saved and inserted.
                        String path = ImgUtil.saveBitmpToAPPFile(bitmapList.get(0), TimeUtils.createID());
                        addImg(path);
                    }
                }
            });

        } else {
            for (int i = 0; i < bitmaps.size(); i++) {
                // The index suffix keeps file names distinct within one batch even if createID
                // returns the same value on quick successive calls. For example, three pages are
                // saved as id_0, id_1 and id_2.
                String path = ImgUtil.saveBitmpToAPPFile(bitmaps.get(i), TimeUtils.createID() + "_" + i);
                addImg(path);
            }
        }


    }
}
