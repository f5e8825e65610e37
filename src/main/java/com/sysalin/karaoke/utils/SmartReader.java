/*
 * Reads typed values from a Cursor by column name, turning NULL columns and any exception into a
 * default value instead of an error.
 */
package com.sysalin.karaoke.utils;

import android.database.Cursor;

public class SmartReader
{
	/**
	 * Values come from whichever row the cursor is positioned on; the caller moves the cursor.
	 */
	private Cursor mCursor;
	public SmartReader(Cursor cus)
	{
		mCursor = cus;
	}
	/**
	 * Each getter returns 0 (or an empty string for GetString) when the column is NULL or the
	 * lookup throws, so a stored 0 and a missing value look the same to the caller.
	 */
	public long getLong(String ColumName)
    {
    	long value = 0;
    	try
    	{
    		if(!mCursor.isNull(mCursor.getColumnIndex(ColumName)))
    			value = mCursor.getLong(mCursor.getColumnIndex(ColumName));
    	}
    	catch (Exception e) {
		}
    	return value;
    }
    public int getInt(String ColumName)
    {
    	int value = 0;
    	try
    	{
    		if(!mCursor.isNull(mCursor.getColumnIndex(ColumName)))
    			value = mCursor.getInt(mCursor.getColumnIndex(ColumName)); 
    	}
    	catch (Exception e) {
		}
    	return value;
    }
    public short getInt16(String ColumName)
    {
    	short value = 0; 
    	try
    	{
    		if(!mCursor.isNull(mCursor.getColumnIndex(ColumName)))
    			value = mCursor.getShort(mCursor.getColumnIndex(ColumName));
    	}
    	catch (Exception e) {
		}
    	return value;
    }
    public float getFloat(String ColumName)
    {
    	float value = 0;
    	try {
    		if(!mCursor.isNull(mCursor.getColumnIndex(ColumName)))
        		value = mCursor.getFloat(mCursor.getColumnIndex(ColumName));
		} catch (Exception e) {
		}
        return value;
    }
    public String GetString(String ColumName)
    {
    	String value = "";
    	try {
    		if(!mCursor.isNull(mCursor.getColumnIndex(ColumName)))
        		value = mCursor.getString(mCursor.getColumnIndex(ColumName));
		} catch (Exception e) {
		}
        return value;
    }
}
