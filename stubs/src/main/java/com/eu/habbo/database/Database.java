// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.database;

import com.eu.habbo.Emulator;
import org.mariadb.jdbc.MariaDbDataSource;

import javax.sql.DataSource;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The hotel's MariaDB database.
 */
public class Database {

    private final MariaDbDataSource dataSource;

    public Database(String url, String user, String password) throws SQLException {
        this.dataSource = new MariaDbDataSource(url);
        this.dataSource.setUser(user);
        this.dataSource.setPassword(password);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    /**
     * Runs one statement with its parameters; each result row, if any, goes to the reader.
     */
    public void query(String sql, RowReader reader, Object... parameters) {
        try (Connection connection = this.dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++)
                statement.setObject(i + 1, parameters[i]);

            if (statement.execute()) {
                try (ResultSet set = statement.getResultSet()) {
                    while (set.next())
                        reader.read(set);
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void execute(String sql, Object... parameters) {
        this.query(sql, null, parameters);
    }

    /**
     * Reads one result row.
     */
    public interface RowReader {
        void read(ResultSet set) throws SQLException;
    }
}
