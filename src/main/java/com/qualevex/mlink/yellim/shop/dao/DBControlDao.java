package com.qualevex.mlink.yellim.shop.dao;


public class DBControlDao {
	private static DBControlDao instance = new DBControlDao();
	public static DBControlDao get() { return instance; }
	public int setUpdateTable(String sql) throws Exception { throw new UnsupportedOperationException("TODO"); }
}
