/*
 * Provides a process-wide singleton for reading and writing notes through NoteBeanDao, plus a JSON
 * backup of all notes and their images. initDbHelp must run before any other method, because the
 * DAO field stays null until then. A single-note add or a delete schedules autoSaveFile, which
 * rewrites the backup on a background thread when a save path is set and storage is present. A
 * batch addList instead posts a FressData event.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rensalia.sdtimenote.AD.ADSDK;
import com.rensalia.sdtimenote.AD.MyApp;
import com.rensalia.sdtimenote.Bean.FressData;
import com.rensalia.sdtimenote.Bean.SaveProBean;
import com.rensalia.sdtimenote.Util.DataUtil;
import com.rensalia.sdtimenote.Util.FileUtils;
import com.rensalia.sdtimenote.wxapi.PhoneUtil;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;
import com.syvolin.richeditlibrary.RichEdit.RichTextEditor;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NoteBeanSqlUtil {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();

    /**
     * Set only by initDbHelp. Every query and write method uses it without a null check.
     */
    private NoteBeanDao mNoteBeanDao;

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context mContext) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so existing notes are lost on such an upgrade.
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(mContext, "NoteBean-db", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mNoteBeanDao = mDaoSession.getNoteBeanDao();
    }


    public void add(NoteBean bean){
        // Because NOTE_ID is UNIQUE, adding a bean whose noteID already exists replaces that row
        // instead of creating a duplicate.
        mNoteBeanDao.insertOrReplace(bean);
        autoSaveFile();
    }

    public void addList(List<NoteBean> list){
        mNoteBeanDao.insertOrReplaceInTx(list);
        // Signals listeners through EventBus after the batch write. This path does not call
        // autoSaveFile.
        EventBus.getDefault().post(new FressData(true));
    }



    public void delByID(String id){
        // A null id becomes the empty string, so searchByID returns null and no images are
        // removed. The query in finally then looks for rows whose NOTE_ID is exactly empty.
        if(id == null){
            id = "";
        }
        try{
            // Image files referenced by the note are deleted before the row, because afterwards
            // their paths can no longer be looked up.
            NoteBean noteBean = searchByID(id);
            if(noteBean != null){
                List<EditDataBean> mEditDataBeanList = noteBean.getMEditDataBeanList();
                for (EditDataBean editDataBean : mEditDataBeanList) {
                    String imgPath = editDataBean.getImgPath();
                    if(!TextUtils.isEmpty(imgPath)){
                        File file = new File(imgPath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Running the row delete in finally removes the row even when looking up or deleting
            // the images throws. Only the first match is deleted, and the UNIQUE NOTE_ID allows at
            // most one.
            List<NoteBean> list = mNoteBeanDao.queryBuilder().where(NoteBeanDao.Properties.NoteID.eq(id)).list();
            if(list.size() > 0){
                mNoteBeanDao.delete(list.get(0));
            }
        }
        // Refreshes the backup file after the delete so that it no longer contains the removed
        // note.
        autoSaveFile();
    }

    public void delAll(){
        try {
            // Loads every row and deletes them in one transaction. Any exception is printed and
            // swallowed, and no backup is written.
            List<NoteBean> noteBeans = mNoteBeanDao.queryBuilder().build().list();
            mNoteBeanDao.deleteInTx(noteBeans);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public NoteBean searchByID(String id){
        // Empty or null ids short-circuit to null without querying.
        if(TextUtils.isEmpty(id)){
            return null;
        }
        List<NoteBean> list = mNoteBeanDao.queryBuilder().where(NoteBeanDao.Properties.NoteID.eq(id)).list();
        if(list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public List<NoteBean> searchAllByName(String name){
        // Returns notes whose RANG_NAME equals name, ordered by ascending _id. Because
        // AUTOINCREMENT ids only grow, this is insertion order.
        List<NoteBean> arrayList = mNoteBeanDao.queryBuilder().where(NoteBeanDao.Properties.RangName.eq(name))
                .orderAsc(NoteBeanDao.Properties.Id)
                .build().list();
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public List<NoteBean> searchAllRange(){
        List<NoteBean> arrayList = mNoteBeanDao.queryBuilder()
                .orderAsc(NoteBeanDao.Properties.Id)
                .build().list();
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    private void autoSaveFile(){
        // Returns early without scheduling work when no save path is configured or
        // YYPerUtils.hasSD reports false.
        String savePath = DataUtil.getSavePath(MyApp.getContext());
        if(TextUtils.isEmpty(savePath)){
            return;
        }
        if(!YYPerUtils.hasSD()){
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The path is read again inside the task, so the backup goes to whatever path is
                // current when the task actually runs.
                String savePath = DataUtil.getSavePath(MyApp.getContext());
                saveDataToFolderPath(savePath);
            }
        });
    }

    public boolean saveDataToFolderPath(String folderPath) {
        try {
            //文件地址
            File folderFile = new File(folderPath);
            if(!folderFile.exists()){
                folderFile.mkdirs();
            }
            // The file name is a fixed prefix, then PhoneUtil.getIMEI, then the install time, then
            // the extension in ADSDK.appFile. The name therefore stays the same for a given
            // install, and each backup overwrites the previous one.
            File filePath = new File(folderFile,"时间轴记事本自动备份文件"
                    +PhoneUtil.getIMEI(MyApp.getContext()) + getInstallTime(MyApp.getContext())
                    +"."+ADSDK.appFile);
            //创建文件
            if (!filePath.exists()){
                new File(filePath.getParent()).mkdirs();
                filePath.createNewFile();
            }
            List<NoteBean> list = NoteBeanSqlUtil.getInstance().searchAllRange();
            Gson gson = new Gson();
            // All notes, each with its EditDataBean list, are serialized by Gson into one JSON
            // string. That string is later nested as a field of SaveProBean, so it appears escaped
            // inside the outer JSON.
            String json = gson.toJson(list);
            //找出图片 保存下来
            Map<String, String> stringMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                NoteBean noteBean = list.get(i);
                List<EditDataBean> mEditDataBeanList = noteBean.getMEditDataBeanList();
                if (mEditDataBeanList != null && mEditDataBeanList.size() > 0) {
                    for (int j = 0; j < mEditDataBeanList.size(); j++) {
                        EditDataBean editDataBean = mEditDataBeanList.get(j);
                        String imgPath = editDataBean.getImgPath();
                        // Each image is keyed by its path, with the decoded bitmap stored as a
                        // string from RichTextEditor.bitmapToString. A path shared by several
                        // items is stored once.
                        stringMap.put(imgPath,
                                RichTextEditor.bitmapToString(
                                        BitmapFactory.decodeFile(imgPath)
                                )
                        );
                    }
                }
            }
            SaveProBean saveProBean = new SaveProBean(
                    json,
                    stringMap
            );
            String jsonSave = gson.toJson(saveProBean);

            FileUtils.saveStringToFile(jsonSave, filePath);

            return true;
        } catch (IOException e) {
            // Only IOException is turned into false. Any other exception thrown while building the
            // backup propagates to the caller.
            return false;
        }
    }


    public String getInstallTime(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long first_install = pi.firstInstallTime;
            Date first = new Date(first_install);
            // Formats the package's first install time as 14 digits in the pattern yyyyMMddHHmmss,
            // using the default locale.
            SimpleDateFormat smdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            return smdf.format(first);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package lookup fails, returns an empty string, which leaves the install-time
        // part out of the backup file name.
        return "";
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private NoteBeanSqlUtil() {
    }

}
