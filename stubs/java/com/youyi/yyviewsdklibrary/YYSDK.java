// Stands in for the maker's YYSDK (yyviewsdklibrary): icon menu, share sheets, and its signature check,
// which cannot check the maker's certificate here and so always refuses.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    //厂商签名校验：无法核对厂商证书，一律不通过
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    //带图标的菜单，anchor 仅作定位参考
    public void showPopup(Context context, final String[] items, final int[] icons, View anchor, final OnSelectListener listener) {
        final float d = context.getResources().getDisplayMetrics().density;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (16 * d);
                row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
                if (icons != null && position < icons.length) {
                    ImageView img = new ImageView(getContext());
                    img.setImageResource(icons[position]);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d));
                    lp.rightMargin = pad / 2;
                    row.addView(img, lp);
                }
                TextView tv = new TextView(getContext());
                tv.setText(items[position]);
                tv.setTextSize(16);
                tv.setTextColor(0xFF333333);
                row.addView(tv);
                return row;
            }
        };
        new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSelect(which, items[which]);
                }
            }
        }).show();
    }

    public void jumpShareList(Activity activity) {
        share(activity, "分享到");
    }

    public void jumpShareSDK(Activity activity) {
        share(activity, "分享给好友");
    }

    //分享应用链接
    private void share(Activity activity, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + "：market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
