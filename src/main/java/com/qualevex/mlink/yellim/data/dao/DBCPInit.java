/*
 * Builds one pool of JDBC connections on first use, configured from the application properties,
 * and hands out connections from it.
 */
package com.qualevex.mlink.yellim.data.dao;

import com.qualevex.mlink.yellim.common.YDMAProperties;

import java.sql.Connection;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * 데이터베이스 연결 풀. 설정의 db.url, db.user, db.password 로 처음 사용할 때 만든다.
 */
public class DBCPInit {
	private static DBCPInit instance = new DBCPInit();
	public static DBCPInit getInstance() { return instance; }

	private BasicDataSource dataSource;

	/**
	 * Synchronized so that concurrent first callers build only one pool; later calls return it.
	 * The properties are read once, so changing them after the first connection has no effect.
	 */
	private synchronized BasicDataSource getDataSource() {
		if (dataSource == null) {
			YDMAProperties props = YDMAProperties.getInstance();
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName("org.mariadb.jdbc.Driver");
			ds.setUrl(props.getAppProperty("db.url"));
			ds.setUsername(props.getAppProperty("db.user"));
			ds.setPassword(props.getAppProperty("db.password"));
			dataSource = ds;
		}
		return dataSource;
	}

	public Connection getConnection() throws Exception {
		return getDataSource().getConnection();
	}
}
