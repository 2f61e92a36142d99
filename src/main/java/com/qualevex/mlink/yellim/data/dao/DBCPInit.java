package com.qualevex.mlink.yellim.data.dao;

import java.sql.Connection;

public class DBCPInit {
	private static DBCPInit instance = new DBCPInit();
	public static DBCPInit getInstance() { return instance; }
	public Connection getConnection() throws Exception { throw new UnsupportedOperationException("TODO"); }
}
