/*
 * Single shared helper that opens the RangeBean-db file and keeps its category DAO. It offers add,
 * bulk add, delete by category ID and list-all. MyApp calls initDbHelp from onCreate.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 分类数据库工具，initDbHelp 须先调用
 */
public class RangeBeanSqlUtil {

    private static final RangeBeanSqlUtil ourInstance = new RangeBeanSqlUtil();

    private RangeBeanDao mRangeBeanDao;

    public static RangeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context mContext) {
        // DevOpenHelper means that a schema version change drops the table together with its rows.
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(mContext, "RangeBean-db", null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mRangeBeanDao = mDaoSession.getRangeBeanDao();
    }

    public void add(RangeBean bean) {
        // An entity with an existing id replaces that row; a null id inserts a new row.
        mRangeBeanDao.insertOrReplace(bean);
    }

    public void addList(List<RangeBean> list) {
        mRangeBeanDao.insertOrReplaceInTx(list);
    }

    //按分类ID删除
    public void delByID(String rangeID) {
        // Removes every row whose RANGE_ID equals the argument; if nothing matches, nothing is
        // deleted.
        List<RangeBean> list = mRangeBeanDao.queryBuilder().where(RangeBeanDao.Properties.RangeID.eq(rangeID)).list();
        mRangeBeanDao.deleteInTx(list);
    }

    public List<RangeBean> searchAll() {
        return mRangeBeanDao.queryBuilder().orderAsc(RangeBeanDao.Properties.Id).list();
    }

    private RangeBeanSqlUtil() {
    }
}
