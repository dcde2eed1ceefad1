/*
 * Lays out a document as a vertical stack of text boxes and image blocks inside a scroll view,
 * with inserts going to the box that last had focus. Three shared listeners are built in the
 * constructor and attached to every new box or close button: backspace at a box's start, focus
 * tracking and image removal. Image removal is animated, and when the neighbours' move ends
 * mergeEditText joins the boxes around disappearingImageIndex, so that index must be recorded
 * before the view is removed. Per-box styles live in a map tagged on each EditText and are rebuilt
 * into spans by setStyle. getDataList and resumData turn the stack into EditDataBean lists and
 * back.
 */
package com.syvolin.richeditlibrary.RichEdit;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvolin.richeditlibrary.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 富文本编辑器
 * <br>
 * 说明：<br>
 * 1.继承至ScrollView<br>
 * 2.内部嵌套了1个垂直的LinearLayout<br>
 * 3.支持插入图片和文字<br>
 *
 */
public class RichTextEditor extends ScrollView {
    /**
     * Margin value in dp; the constructor converts it through dip2px into editNormalPadding, so 0
     * gives 0 px.
     */
    private static final int EDIT_PADDING = 0;

    /**
     * Counter for the integer tag given to each new text box and image block, starting at 1 and
     * incremented by createEditText and createImageLayout.
     */
    private int viewTagIndex = 1;
    private LinearLayout allLayout; // 这个是所有子元素的容器
    private Context mContext;
    private int editNormalPadding = 0;
    /**
     * Position the removed image held. mergeEditText reads it after the animation, when the former
     * next neighbour has shifted into this index and the previous one sits just before it.
     */
    private int disappearingImageIndex = 0;

    private LayoutInflater inflater;
    private OnKeyListener keyListener; // 所有EditText的软键盘监听器
    private OnClickListener btnListener; // 图片右上角红叉按钮监听器
    private OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener
    private EditText lastFocusEdit; // 最后聚焦的EditText
    private LayoutTransition mTransitioner; // 只在图片View添加或remove时，触发transition动画
    /**
     * Rebuilt on each link click in setStyleLink.
     */
    private Intent mIntent;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * The order matters: allLayout must exist before setupLayoutTransitions attaches the animation
     * to it, and the listeners must exist before createEditText attaches them to the first box.
     */
    public RichTextEditor(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        mContext=context;

        // 1. 初始化allLayout
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.setBackgroundColor(Color.WHITE);

        setupLayoutTransitions();
        // allLayout is the scroll view's single child, and every content view is added to it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(allLayout, params);

        // 2. 初始化键盘退格监听
        keyListener = new OnKeyListener() {

            // Returning false lets the EditText still do its own deletion; this handler only adds
            // the behaviour that crosses boxes.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否删除键和键盘按下的事件
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        // 3. 图片叉掉监听
        btnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button's direct parent is the image block, so the whole block is
                // removed, not only the button.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };

        // 4. 焦点监听listener
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus updates the target; losing focus leaves lastFocusEdit
                // pointing at the old box.
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                    lastFocusEdit.setCursorVisible(true);
                }
            }
        };

        // Only this first box gets MATCH_PARENT height; boxes added later with plain addView get
        // the LinearLayout defaults.
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editNormalPadding = dip2px(EDIT_PADDING);

        EditText firstEdit = createEditText("");
        firstEdit.setHint("请输入内容");
        firstEdit.requestFocus();
        allLayout.addView(firstEdit, firstEditParam);
        // Assigned directly so lastFocusEdit is never null after construction, which hideKeyBoard,
        // insertTextByFocus and insertImgByPath depend on.
        lastFocusEdit = firstEdit;

    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener {
        void onDataChange();
    }


    /**
     * Optional; each notifying call site checks it for null.
     */
    private OnDataChangeListener mOnDataChangeListener;


    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt
     *            光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        // Acts only when the cursor is at position 0. With boxes "ab" and "cd" in a row, backspace
        // at the start of "cd" removes that box and leaves "abcd" with the cursor at 2. If an
        // image sits in between, the image is removed instead.
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经顶到文本输入框的最前方，在判定是否删除之前的图片，如果光标不是在最前方，仍旧删除自己文本
        if (startSelection == 0) {
            int editIndex = allLayout.indexOfChild(editTxt);
            // getChildAt returns null for an index out of range, so backspace in the first child
            // adds nothing to the normal deletion.
            View preView = allLayout.getChildAt(editIndex - 1); // 如果editIndex-1<0,
            // 则返回的是null
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    String str1 = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String str2 = preEdit.getText().toString();

                    // 合并文本view时，不触发transition动画
                    allLayout.setLayoutTransition(null);
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner); // 恢复transition动画

                    // 文本合并
                    preEdit.setText(str2 + str1);
                    preEdit.requestFocus();
                    // Places the cursor at the join point, after the previous box's original text.
                    preEdit.setSelection(str2.length(), str2.length());
                    lastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * 处理图片叉掉的点击事件
     *
     * @param view
     *            整个image对应的relativeLayout view
     */
    private void onImageCloseClick(View view) {
        // While an animation is running, the view is not removed. This keeps
        // disappearingImageIndex from being overwritten before the pending merge reads it.
        if (!mTransitioner.isRunning()) {
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
        }
        if(mOnDataChangeListener!=null) {
            mOnDataChangeListener.onDataChange();
        }
    }

    /**
     * 生成文本输入框
     *
     */
    private EditText createEditText(String hint) {
        // Inflated with no parent, so the caller's addView decides the layout params.
        EditText editText = (EditText) inflater.inflate(R.layout.edit_item1, null);
        // No extra line spacing added, but lines are spaced at 1.5 times their normal height.
        editText.setLineSpacing(0,1.5f);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);

        editText.setOnFocusChangeListener(focusListener);
        // The watcher is attached before any setText, so text set in code on a new box notifies
        // the data listener as well as typing does.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(mOnDataChangeListener!=null) {
                    mOnDataChangeListener.onDataChange();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return editText;
    }

    /**
     * 生成图片View
     */
    private RelativeLayout createImageLayout() {
        // The block holds the round_img view, which carries the path tag, and the image_close
        // button.
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        imageLayout.setTag(viewTagIndex++);
        View closeView = imageLayout.findViewById(R.id.image_close);
        // The close button carries the same tag as its block.
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(btnListener);

        return imageLayout;
    }

    public void hideKeyBoard() {
    	InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mInputManager.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 在最后聚焦的EditText的光标处插入文本
     */
    public void insertTextByFocus(String insertText) {
        // Inserts at the selection start. Any selected text stays in place after the inserted
        // text.
        int cursorIndex = lastFocusEdit.getSelectionStart();
        lastFocusEdit.getText().insert(cursorIndex, insertText);
        if(mOnDataChangeListener!=null) {
            mOnDataChangeListener.onDataChange();
        }
    }
    /**
     * 在指定位置插入文本输入框
     */
    private void insertTextByIndex(int index, String editStr2) {
        // 创建文本输入框
        EditText editText2 = createEditText("");
        editText2.setText(editStr2);

        // Added without animation so a text split does not trigger the disappearing handler.
        allLayout.setLayoutTransition(null);
        try {
            allLayout.addView(editText2, index);
        } catch (Exception e) {
            e.printStackTrace();
            // If addView throws for the index, the box is appended at the end instead.
            allLayout.addView(editText2);
        }
        allLayout.setLayoutTransition(mTransitioner);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange();
        }
    }

    /**
     * 根据图片路径在光标处插入图片
     *
     */
    public void insertImgByPath(String imagePath) {
        // Splits the focused box at the cursor. With "hello world" and the cursor at 5, the box
        // keeps "hello", a new box at the next index gets "world", and the image is added 200 ms
        // later at that same index, which puts it between the two. Both halves are trimmed.
        String lastEditStr = lastFocusEdit.getText().toString();
        final int cursorIndex = lastFocusEdit.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = allLayout.indexOfChild(lastFocusEdit);
        // If there is no non-blank text before the cursor, the image goes at the focused box's own
        // index, which pushes that box below it with its text unchanged.
        if (lastEditStr.length() == 0 || editStr1.length() == 0) {
            // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
            addImageViewAtIndex(lastEditIndex, imagePath);
        } else {
            // 如果EditText非空且光标不在最顶端，则需要添加新的imageView和EditText
            lastFocusEdit.setText(editStr1);
            String editStr2 = lastEditStr.substring(cursorIndex).trim();
            // A trailing box is created when text follows the cursor, or when the focused box is
            // the last child, so a text box always follows the image.
            if (allLayout.getChildCount() - 1 == lastEditIndex || editStr2.length() > 0) {
                // 把光标后的文本放到新的EditText中
                insertTextByIndex(lastEditIndex + 1, editStr2);
            }
            addImageViewAtIndex(lastEditIndex + 1, imagePath);
            // Focus returns to the first half with the cursor at its end.
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(editStr1.length(), editStr1.length());
        }
        
        hideKeyBoard();
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange();
        }
    }
    /**
     * Appends an image and then an empty, focused text box at the end of the stack; resumData uses
     * it.
     */
    public void restoreImgByPath(String imagePath) {
        final RelativeLayout imageLayout = createImageLayout();

        final RoundedImageView imageView = (RoundedImageView) imageLayout.findViewById(R.id.round_img);

        // decodeFile returns null for a path it cannot read or decode, and then nothing is added
        // and no one is notified.
        Bitmap src = BitmapFactory.decodeFile(imagePath);
        if(src!=null) {
            imageView.setImageBitmap(src);
            imageView.setTag(R.id.tag_imgpath, imagePath);
            // Height keeps the aspect ratio at the editor's width: a 1080-px-wide editor and an
            // 800x600 bitmap give 1080*600/800 = 810. getWidth() is 0 before this view is laid
            // out.
            int imageHeight = getWidth() * src.getHeight() / src.getWidth();
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
            allLayout.addView(imageLayout);

            //添加edittext
            EditText editText1 = createEditText("");
            allLayout.addView(editText1);
            editText1.setText("");
            editText1.requestFocus();
            lastFocusEdit = editText1;

            hideKeyBoard(); //在图片添加完成后关闭键盘

            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChange();
            }
        }
    }

    /**
     * index is fixed at call time and used 200 ms later, after any synchronous inserts made by the
     * caller. The listener is notified now and again once the view is added.
     */
    private void addImageViewAtIndex(final int index, String imagePath) {
        final RelativeLayout imageLayout = createImageLayout();
        RoundedImageView imageView = (RoundedImageView) imageLayout.findViewById(R.id.round_img);
        
        Bitmap src = BitmapFactory.decodeFile(imagePath);
        if(src!=null) {
            imageView.setImageBitmap(src);
            imageView.setTag(R.id.tag_imgpath, imagePath);
            int imageHeight = getWidth() * src.getHeight() / src.getWidth();
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));

            // The add runs 200 ms after this call, on the view's message queue.
            allLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allLayout.addView(imageLayout, index);
                    if (mOnDataChangeListener != null) mOnDataChangeListener.onDataChange();
                }
            }, 200);
        }
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange();
        }
    }

    /**
     * One animation object is shared; setupLayoutTransitions, onBackspacePress, insertTextByIndex,
     * mergeEditText, insertText and restoreText detach and reattach it around changes that must
     * not animate.
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        allLayout.setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Once an image's removal has finished, the text boxes on either side are joined.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeEditText();
                }
            }
        });
        mTransitioner.setDuration(300);
    }

    /**
     * 合并文本内容
     *
     */
    private void mergeEditText() {
        // With "ab", an image and "cd" and the image at index 1, after removal index 0 holds "ab"
        // and index 1 holds "cd", which merge into "ab\ncd" with the cursor at 2. If the next box
        // is empty, it is simply dropped.
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);
        if (null != preView && preView instanceof EditText && null != nextView && nextView instanceof EditText) {
            Log.d("LeiTest","合并EditText");
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String str1 = preEdit.getText().toString();
            String str2 = nextEdit.getText().toString();

            // 前一个EditText+ImageView+后一个EditText 合并为一个EditText ,光标定位在前一个EditText的最后
            String mergeText = str2.length() > 0 ? str1 + "\n" + str2 : str1;

            // Removed without animation so this removal does not re-enter the disappearing
            // handler.
            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            // lastFocusEdit follows through focusListener if this focus request succeeds.
            preEdit.requestFocus();
            preEdit.setSelection(str1.length(), str1.length());

            allLayout.setLayoutTransition(mTransitioner); // 恢复transition动画
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 对外提供的接口, 生成编辑数据
     *
     */
    public List<EditDataBean> getDataList() {
        // Produces one bean per child, in screen order. Text boxes give their text and style map,
        // which may be null, and image blocks give the stored path. Any other child type gives an
        // empty bean.
        List<EditDataBean> list = new ArrayList<EditDataBean>();

        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            EditDataBean itemData = new EditDataBean();
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                itemData.setInputStr(item.getText().toString());
                itemData.setStyleSet(getTag(item));
            } else if (itemView instanceof RelativeLayout) {
                RoundedImageView item = (RoundedImageView) itemView.findViewById(R.id.round_img);

                itemData.setImgPath((String) item.getTag(R.id.tag_imgpath));
            }
            list.add(itemData);
        }
        return list;
    }

    /**
     * 对外提供的接口, 恢复编辑数据
     *
     */
    public void resumData(List<EditDataBean> dataList) {
        // The initial box is hidden, not removed, so getDataList still reports it. Each bean
        // appends its image first and then its text, and each restore adds a trailing empty box.
        // Beans [text "a", image p] give: hidden box, "a", empty, image, empty.
        if (dataList == null) {
            return;
        }
        lastFocusEdit.setVisibility(View.GONE);
        for (EditDataBean itemData : dataList) {
            String imgPath = itemData.getImgPath();
            if (!TextUtils.isEmpty(imgPath)) {
                restoreImgByPath(imgPath);
            }

            String inputStr = itemData.getInputStr();
            if (!TextUtils.isEmpty(inputStr)) {
                restoreText(inputStr, itemData.getStyleSet());
            }
        }
    }

    /**
     * Appends an image block with no trailing text box and no notification. It depends on
     * decodeFile returning a bitmap for the path.
     */
    private void insertImgPath(String imgPath) {
        RelativeLayout imageLayout = createImageLayout();
        RoundedImageView imageView = (RoundedImageView) imageLayout.findViewById(R.id.round_img);
        Bitmap src = BitmapFactory.decodeFile(imgPath);
        imageView.setImageBitmap(src);
        imageView.setTag(R.id.tag_imgpath, imgPath);
        int imageHeight = getWidth() * src.getHeight() / src.getWidth();
        Log.d("RichTextEditor","imageHeight:"+imageHeight);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));

        allLayout.addView(imageLayout);


    }

    /**
     * Appends a styled edit at the end. Unlike restoreText, it neither adds an empty edit nor
     * notifies the listener.
     */
    public void insertText(String text, Map<Tenum, TextStyleBean> styles) {
        // A null or empty map gives plain text. A non-empty map goes through the span builder,
        // which also stores the map and notifies.
        EditText editText2 = createEditText("");

        if (styles == null) {
            editText2.setText(text);
        } else if (styles.size() > 0) {
            setStyle(editText2, text, styles);
        } else {
            editText2.setText(text);
        }
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2);
        allLayout.setLayoutTransition(mTransitioner);

        // Requests focus for the scroll view itself, not for the new box.
        requestFocus();
    }
    /**
     * Same as insertText, then adds an empty focused box that becomes lastFocusEdit, hides the
     * keyboard and notifies.
     */
    private void restoreText(String text, Map<Tenum, TextStyleBean> styles) {
        EditText editText2 = createEditText("");

        if (styles == null) {
            editText2.setText(text);
        } else if (styles.size() > 0) {
            setStyle(editText2, text, styles);
        } else {
            editText2.setText(text);
        }
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2);
        allLayout.setLayoutTransition(mTransitioner);

        requestFocus();
            //添加edittext
            EditText editText1 = createEditText("");
            allLayout.addView(editText1);
            editText1.setText("");
            editText1.requestFocus();
            lastFocusEdit = editText1;
        hideKeyBoard(); //在文本添加完成后关闭键盘

        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange();
        }
    }
    
    private void setStyle(EditText editText, String text, Map<Tenum, TextStyleBean> styles) {
    	// Builds all spans again from the map. Entries met before a NONE key are dropped from the
    	// stored map, but their spans stay in the text, and NONE itself is never stored. The
    	// result follows the map's iteration order.
    	SpannableString spannableString = new SpannableString(text);
    	TreeMap<Tenum, TextStyleBean> tagMap = new TreeMap<Tenum, TextStyleBean>();
    	for( Map.Entry<Tenum, TextStyleBean> entry: styles.entrySet()){
    		if (entry.getKey().equals(Tenum.NONE)) {
    			tagMap.clear();
			}else {
				tagMap.put(entry.getKey(), entry.getValue());
			}
    		TextStyleBean textStyleBean = entry.getValue();
			int start = textStyleBean.getStart();
			int end = textStyleBean.getEnd();
			// An out-of-range start or end makes setSpan throw; the catch skips only that entry's
			// span.
			try {
				switch (entry.getKey()) {
				case Style_B:
					spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
					break;
				case Style_I:
					spannableString.setSpan(new StyleSpan(Typeface.ITALIC), start, end, 0);
					break;
				case Style_U:
					spannableString.setSpan(new UnderlineSpan(), start, end, 0);
					break;
				case Style_S:
					spannableString.setSpan(new StrikethroughSpan(), start, end, 0);
					break;
				case Size_H1:
					// AbsoluteSizeSpan(int) takes sizes in pixels, so these heading sizes do not
					// scale with screen density.
					spannableString.setSpan(new AbsoluteSizeSpan(120), start, end, 0);
					break;
				case Size_H2:
					spannableString.setSpan(new AbsoluteSizeSpan(100), start, end, 0);
					break;
				case Size_H3:
					spannableString.setSpan(new AbsoluteSizeSpan(90), start, end, 0);
					break;
				case Size_H4:
					spannableString.setSpan(new AbsoluteSizeSpan(70), start, end, 0);
					break;
				case Size_H5:
					spannableString.setSpan(new AbsoluteSizeSpan(60), start, end, 0);
					break;
				case Size_H6:
					spannableString.setSpan(new AbsoluteSizeSpan(30), start, end, 0);
					break;
				case Color_RED:
					spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, 0);
					break;
				case Color_YELLO:
					spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), start, end, 0);
					break;
				case Color_BLUE:
					spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, 0);
					break;
				case Color_GREEN:
					spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), start, end, 0);
					break;
				case Color_GRAY:
					spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, 0);
					break;
				case Color_CYAN:
					spannableString.setSpan(new ForegroundColorSpan(Color.CYAN), start, end, 0);
					break;
				case Color_BLACK:
					spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, 0);
					break;
				case LINK:
					// TextStyleBean carries only kind, start and end, so a link rebuilt here has a
					// click handler that only logs.
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Log.d("RichTextEditor","ClickableSpan");
						}
					}, start, end, 0);
					// The movement method is what makes ClickableSpan react to taps inside an
					// EditText.
					editText.setMovementMethod(LinkMovementMethod.getInstance());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        editText.setText(spannableString);
        // Stores the map so later style calls and getDataList read the same entries.
        editText.setTag(R.id.tag_styles,tagMap);
        if(mOnDataChangeListener!=null) {
            mOnDataChangeListener.onDataChange();
        }

    }
    
    /**
	 * 给所有EditText中选中的文字设置超链接，点击后打开该地址
	 * @param web 超链接地址
	 */
	public void setStyleLink(String web)
	{
		// Acts on each box whose selection is not empty. The selection 3..7 stores LINK(3,7).
		int num = allLayout.getChildCount();
		for (int index = 0; index < num; index++) {
			View itemView = allLayout.getChildAt(index);
			if (itemView instanceof EditText) {
				EditText editText = (EditText) itemView;
				int start = editText.getSelectionStart();
				int end = editText.getSelectionEnd();
				String content = editText.getText().toString();
				
				if (start != end) {
					Map<Tenum, TextStyleBean> tags = getTag(editText);
					if (tags == null) {
						tags = new TreeMap<Tenum, TextStyleBean>();
					}
					// Clears the stored map in place, and the new SpannableString is built from
					// plain text, so the link replaces all earlier styles in that box.
					tags.clear();
					tags.put(Tenum.LINK, new TextStyleBean(Tenum.LINK, start, end));
					
					SpannableString spannableString = new SpannableString(content);
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							try {
								mIntent = new Intent(Intent.ACTION_VIEW);
								// FLAG_ACTIVITY_NEW_TASK is required when mContext is not an
								// Activity.
								mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mIntent.setData(Uri.parse(web));
								mContext.startActivity(mIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, start, end, 0);
					
					editText.setMovementMethod(LinkMovementMethod.getInstance());
					editText.setText(spannableString);
					
					editText.setTag(R.id.tag_styles, tags);
				}
			}
		}
		if (mOnDataChangeListener != null) {
			mOnDataChangeListener.onDataChange();
		}
	}

    /**
     * Each kind holds one range per box. With {Color_RED(0,3)}, selection 2..5 and Color_BLUE, all
     * colours are removed and the map becomes {Color_BLUE(2,5)}. Bolding a second range likewise
     * replaces the first bold range.
     */
    public void setStyle(Tenum... tenums) {
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            if (itemView instanceof EditText) {
                EditText editText = (EditText) itemView;
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                String content = editText.getText().toString();
                if (start != end) {
                    Map<Tenum, TextStyleBean> tagMap = getTag(editText);
                    if (tagMap == null) {
                        tagMap = new TreeMap<Tenum, TextStyleBean>();
                    }
                    for (Tenum tenum : tenums) {
                        // Colour and size groups are recognised by the constant's name prefix, so
                        // each new selection replaces any earlier colour or size.
                        if (tenum.toString().startsWith("Color")) {
                            tagMap.remove(Tenum.Color_RED);
                            tagMap.remove(Tenum.Color_YELLO);
                            tagMap.remove(Tenum.Color_BLUE);
                            tagMap.remove(Tenum.Color_GREEN);
                            tagMap.remove(Tenum.Color_GRAY);
                            tagMap.remove(Tenum.Color_CYAN);
                            tagMap.remove(Tenum.Color_BLACK);
                            tagMap.remove(Tenum.Color_BLUE);
                        }
                        if (tenum.toString().startsWith("Size")) {
                            tagMap.remove(Tenum.Size_H1);
                            tagMap.remove(Tenum.Size_H2);
                            tagMap.remove(Tenum.Size_H3);
                            tagMap.remove(Tenum.Size_H4);
                            tagMap.remove(Tenum.Size_H5);
                            tagMap.remove(Tenum.Size_H6);
                        }
                        // NONE empties the map and is then stored itself; the span builder then
                        // clears again when it reaches that key.
                        if (tenum.toString().startsWith("NONE")) {
                            tagMap.clear();
                        }
                        tagMap.put(tenum, new TextStyleBean(tenum, start, end));
                    }
                    setStyle(editText, content, tagMap);
                }
            }
        }
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange();
        }
    }

    /**
     * Returns the map stored under tag_styles, or null. A tag that is not a Map raises an
     * exception, which is caught and gives null.
     */
    private Map<Tenum, TextStyleBean> getTag(EditText editText) {
        Map<Tenum, TextStyleBean> tagMap = null;
        try {
            Object tag = editText.getTag(R.id.tag_styles);
            if (tag != null) {
                tagMap = (Map<Tenum, TextStyleBean>) tag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagMap;
    }

    /**
     * PNG is lossless, so the quality argument has no effect. Base64.DEFAULT inserts line breaks
     * in long output. Returns "" on failure.
     */
    public static String bitmapToString(Bitmap bitmap) {
        String result = "";
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream(); //创建字节流数组
            //设置位图的压缩格式，质量为100%，并放入字节流数组中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            //将字节流数组转换为Base64编码
            byte[] bytes =bos.toByteArray();
            result =Base64.encodeToString(bytes,Base64.DEFAULT);
            if(null != bos) bos.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static Bitmap stringToBitmap(String string) {
        if(TextUtils.isEmpty(string)){
            return null;
        }
        // Turns each "%%" into a line break, which Base64.DEFAULT accepts while decoding.
        String data = string.replace("%%","\n");
        //将字符串转换为Bitmap类型
        Bitmap bitmap=null;
        try{
            byte[] bitmapArray;
            bitmapArray= Base64.decode(data,Base64.DEFAULT);
            // Invalid Base64 throws and is swallowed, and bytes that do not decode to an image
            // give null from decodeByteArray.
            bitmap= BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
        } catch(Exception e) {
        }
        return bitmap;
    }

    public void setEditModel(boolean isEditModel) {
        // Each box requests focus in turn, so the last EditText ends with focus and also receives
        // the keyboard. Close buttons are shown.
        if (isEditModel) {
            EditText item = null;
            int num = allLayout.getChildCount();
            for (int index = 0; index < num; index++) {
                View itemView = allLayout.getChildAt(index);
                if (itemView instanceof EditText) {
                    item = (EditText) itemView;
                    item.setClickable(true);
                    item.setCursorVisible(true);
                    item.setFocusableInTouchMode(true);
                    item.setFocusable(true);
                    item.requestFocus();
                } else if (itemView instanceof RelativeLayout) {
                    View btn = itemView.findViewById(R.id.image_close);
                    if (btn != null) btn.setVisibility(View.VISIBLE);
                }
            }
            if (item != null) openKeybord(mContext, item);
        } else {
            // Boxes become non-focusable and close buttons are hidden; the keyboard is closed
            // using the last box's window token.
            EditText item = null;
            int num = allLayout.getChildCount();
            for (int index = 0; index < num; index++) {
                View itemView = allLayout.getChildAt(index);
                if (itemView instanceof EditText) {
                    item = (EditText) itemView;
                    item.setClickable(false);
                    item.setCursorVisible(false);
                    item.setFocusableInTouchMode(false);
                    item.setFocusable(false);
                } else if (itemView instanceof RelativeLayout) {
                    View btn = itemView.findViewById(R.id.image_close);
                    if (btn != null) btn.setVisibility(View.GONE);
                }
            }
            if (item != null) closeKeybord(mContext, item);
        }
    }

    public static void openKeybord(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on this box, then toggles forced input so that it is shown even if
        // it was hidden.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        // 隐藏时显示
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides whatever keyboard is attached to the window of the given box.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
