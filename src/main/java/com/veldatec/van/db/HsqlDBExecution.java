/*
 * Wraps one file-based HSQLDB database, stored under the user's home folder, behind a lazily
 * opened JDBC connection that every public method shares. Each operation first calls
 * createConnection, which seeds the database files from the program's own db folder when they are
 * missing and then opens the connection in auto-commit mode. savePoint turns auto-commit off, and
 * commit or rollBack turn it back on, so a transaction must start with savePoint and end with one
 * of those two. shutDown closes the database, and the next call reopens it.
 */
package com.veldatec.van.db;

import com.veldatec.van.util.FileUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.List;

//Hsqldb数据库连接与查询实现基类
public class HsqlDBExecution {
	public HsqlDBExecution(String dbName) {
		this.name = dbName;
		// homeDir is set by its field initializer before this constructor body runs, so the folder
		// path is already known here.
		File folder = new File(homeDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * 数据库关闭连接
	 * 
	 * @throws SQLException
	 */
	public void shutDown() throws SQLException {

		if (connection != null && !connection.isClosed()) {
			Statement statement = connection.createStatement();
			// SHUTDOWN makes HSQLDB write and close its files; nulling the field lets
			// createConnection reopen later.
			statement.execute("SHUTDOWN;");
			statement.close();
			connection.close();
			connection = null;
		}
	}

	/**
	 * 创建数据库连接
	 *@throws SQLException
	 */
	private void createConnection() throws SQLException {
		if (connection != null && !connection.isClosed()) {
			return;
		}
		try {
			String scriptFile = homeDir + name + ".script";
			String propertiesFile = homeDir + name + ".properties";
			// 数据库文件不存在时，从程序目录复制初始数据库
			if (!new File(scriptFile).exists()
					|| !new File(propertiesFile).exists()) {
				String originalFileName = System.getProperty("user.dir")
						+ File.separator + "db" + File.separator;
				// Only the name "maindb" uses the maindb seed; every other name, such as "sales",
				// is seeded from subdb.
				if (name.equals("maindb")) {
					originalFileName += "maindb";
				} else {
					originalFileName += "subdb";
				}
				FileUtil.copyFileTransfer(originalFileName + ".script",
						scriptFile);
				FileUtil.copyFileTransfer(originalFileName + ".properties",
						propertiesFile);
			}
			Class.forName("org.hsqldb.jdbcDriver");
			connection = DriverManager.getConnection("jdbc:hsqldb:file:"
					+ homeDir + name, "sa", "");
			connection.setAutoCommit(true);
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the field makes the next call retry from scratch, and any other exception
			// is wrapped so callers only see SQLException.
			connection = null;
			throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
		}
	}

	/**
	 * 设定保存点
	 * @throws SQLException 
	 */
	public Savepoint savePoint() throws SQLException {
		createConnection();
		// Work done so far is committed first, so a later rollBack can only undo statements issued
		// after this savepoint.
		connection.commit();
		connection.setAutoCommit(false);
		return connection.setSavepoint("point");
	}

	/**
	 * 数据回滚到指定保存点
	 * @throws SQLException 
	 */
	public void rollBack(Savepoint point) throws SQLException {
		createConnection();
		connection.rollback(point);
		connection.setAutoCommit(true);
	}

	/**
	 * 事务提交
	 * @throws SQLException 
	 */
	public void commit() throws SQLException {
		createConnection();
		connection.commit();
		connection.setAutoCommit(true);
	}

	/**
	 * 对数据库执行更新及删除操作
	 * 
	 * @param strSql
	 * @return
	 * @throws SQLException 
	 */
	public boolean executeUpdate(String strSql) throws SQLException {
		boolean result = false;
		if (strSql != null) {
			Statement statement = null;
			try {
				createConnection();
				statement = connection.createStatement();
				// Returns true only when at least one row changed; an UPDATE matching zero rows
				// gives false.
				if (statement.executeUpdate(strSql) > 0) {
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (statement != null) {
					statement.close();
				}
			}
		}
		return result;
	}

	/**
	 * 对数据库执行多条更新及删除操作
	 * 
	 * @param sqlList
	 * @return
	 * @throws SQLException 
	 */
	public boolean executeUpdateList(List sqlList) throws SQLException {

		boolean result = false;

		if (sqlList != null) {
			Statement statement = null;
			try {
				createConnection();
				statement = connection.createStatement();
				// Only a negative count stops the loop, so zero-row statements still count as
				// success; an empty list gives true and a null list gives false.
				for (int i = 0; i < sqlList.size(); i++) {
					String oneSql = (String) sqlList.get(i);
					if (statement.executeUpdate(oneSql) < 0) {
						return false;
					}
				}
				result = true;
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (statement != null) {
					statement.close();
				}
			}
		}

		return result;
	}

	/**
	 * 对数据库批量执行多条更新及删除操作
	 * 
	 * @param sqlList
	 * @return
	 * @throws SQLException 
	 */
	public boolean executeBatch(List sqlList) throws SQLException {
		boolean result = false;
		if (sqlList != null) {
			Statement statement = null;
			try {
				createConnection();
				statement = connection.createStatement();
				for (int i = 0; i < sqlList.size(); i++) {
					statement.addBatch((String) sqlList.get(i));
				}
				// Per-statement counts are not checked; any failure surfaces as the thrown
				// SQLException.
				statement.executeBatch();
				result = true;
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (statement != null) {
					statement.close();
				}
			}
		}
		return result;
	}

	/**
	 * 对数据库执行查询操作
	 * 
	 * @param strSql
	 * @return
	 * @throws SQLException 
	 */
	public ResultSet query(String strSql) throws SQLException {
		if (strSql != null) {
			try {
				createConnection();
				// The statement stays open because closing it would also close the returned
				// ResultSet.
				Statement statement = connection.createStatement();
				return statement.executeQuery(strSql);
			} catch (SQLException e) {
				e.printStackTrace();
				throw e;
			}
		}
		// A null query yields null rather than an empty result.
		return null;
	}

	/**
	 * 数据库整理
	 * @throws SQLException 
	 */
	public void checkpoint() throws SQLException {
		createConnection();
		Statement statement = connection.createStatement();
		// CHECKPOINT DEFRAG writes a checkpoint and compacts the database files.
		statement.execute("CHECKPOINT DEFRAG");
		statement.close();
	}

	public String getName() {
		return name;
	}

	private Connection connection = null;

	private String name = null;

	private String homeDir = System.getProperty("user.home") + File.separator
			+ "AccountingToolLite" + File.separator + "db" + File.separator;
}
