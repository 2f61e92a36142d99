package com.qualevex.mlink.yellim;

import com.qualevex.mlink.yellim.common.YDMAProperties;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * Database helpers for tests. The database is the one of db.url in the settings the test JVM reads
 * (-Dyellim.properties, see the pom's yellim.test.properties: src/test/resources/yellim.properties, database
 * yellim_test), never the program's own yellim.
 */
public final class TestSupport {

	private static boolean schemaLoaded;

	private TestSupport() {}

	/**
	 * Creates the configured database if missing. The first call in a JVM drops its tables and loads
	 * schema.sql; every call then empties all tables and re-inserts the rows schema.sql ships
	 * (category 350119000).
	 */
	public static synchronized void resetDatabase() throws Exception {
		String url = setting("db.url");
		int slash = url.lastIndexOf('/');
		String name = url.substring(slash + 1).split("\\?")[0];
		QueryRunner run = new QueryRunner();
		try (Connection con = DriverManager.getConnection(url.substring(0, slash + 1), setting("db.user"), setting("db.password"))) {
			run.update(con, "CREATE DATABASE IF NOT EXISTS `" + name + "` CHARACTER SET utf8mb4");
		}
		List<String> statements = schemaStatements();
		try (Connection con = connect()) {
			List<String> tables = run.query(con, "SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = DATABASE()", new ColumnListHandler<String>());
			for (String table : tables) run.update(con, (schemaLoaded ? "TRUNCATE TABLE `" : "DROP TABLE `") + table + "`");
			for (String sql : statements) {
				if (!schemaLoaded || sql.toUpperCase().startsWith("INSERT")) run.update(con, sql);
			}
			schemaLoaded = true;
		}
	}

	/** Runs an INSERT/UPDATE/DELETE with ? parameters and returns the affected row count. */
	public static int update(String sql, Object... params) throws Exception {
		try (Connection con = connect()) {
			return new QueryRunner().update(con, sql, params);
		}
	}

	/** First column of the first row, or null when there is no row. */
	public static Object queryValue(String sql, Object... params) throws Exception {
		try (Connection con = connect()) {
			return new QueryRunner().query(con, sql, new ScalarHandler<Object>(), params);
		}
	}

	/** First row as a map with case-insensitive column keys, or null when there is no row. */
	public static Map<String, Object> queryRow(String sql, Object... params) throws Exception {
		try (Connection con = connect()) {
			return new QueryRunner().query(con, sql, new MapHandler(), params);
		}
	}

	/** All rows as maps with case-insensitive column keys. */
	public static List<Map<String, Object>> queryRows(String sql, Object... params) throws Exception {
		try (Connection con = connect()) {
			return new QueryRunner().query(con, sql, new MapListHandler(), params);
		}
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(setting("db.url"), setting("db.user"), setting("db.password"));
	}

	private static String setting(String key) {
		return YDMAProperties.getInstance().getAppProperty(key);
	}

	/** schema.sql split into statements: each ends with ";" at the end of a line; "--" lines are comments. */
	private static List<String> schemaStatements() throws Exception {
		String text;
		try (InputStream in = TestSupport.class.getResourceAsStream("/schema.sql")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> result = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		for (String line : text.split("\r?\n")) {
			if (line.trim().startsWith("--")) continue;
			sb.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				String sql = sb.toString().trim();
				result.add(sql.substring(0, sql.length() - 1));
				sb.setLength(0);
			}
		}
		return result;
	}
}
