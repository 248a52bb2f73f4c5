/*
 * Wraps one JDBC connection to SQL Server and runs queries, updates, stored procedures and
 * transactions on it, reporting failures through the error, errorMsg and errorCodigoBD fields
 * instead of throwing. conectar must run first, since the execution, transaction and check methods
 * all use conector; reConectar reuses the DatosConexionBD that conectar saved. Each execution call
 * replaces resultado, which callers then read through getResultado. iniciarTransaccion turns off
 * auto-commit and creates the shared statement that ejecutarIUD reuses. finalizarTransaccion then
 * commits or rolls back depending on error and turns auto-commit back on.
 */
package nucleo.bd.conector;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.logging.Level;

import nucleo.error.ErrorInterface;
import nucleo.vo.DatosConexionBD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sql_server implements ConectorInterface, Serializable, ErrorInterface {

    /**
     * Opened by conectar and kept until cerrar; GetConector hands out this same object.
     */
    private Connection conector = null;
    /**
     * Holds the outcome of the latest execution call, or an error Resultado after a failed call.
     */
    private Resultado resultado = null;
    /**
     * Cleared when a call starts outside a transaction and when a transaction begins, so
     * finalizarTransaccion rolls back only for a failure inside the transaction.
     */
    private boolean error = false;
    /**
     * Methods other than conectar append to this, so it accumulates the failures of a
     * transaction; conectar overwrites it.
     */
    private String errorMsg = "";
    /**
     * Only conectar sets this: the driver's vendor code for an SQLException, otherwise -1. Later
     * failures leave it unchanged.
     */
    private int errorCodigoBD = -1;
    /**
     * Last SQL text given to ejecutar or ejecutarIUD.
     */
    private String sql = "";
    /**
     * True from a successful iniciarTransaccion until finalizarTransaccion. It makes ejecutarIUD
     * use the shared statement and makes limpiarError keep earlier failures.
     */
    private boolean transaccion = false;
    /**
     * Created by iniciarTransaccion and closed by finalizarTransaccion. finalizarTransaccion
     * commits or rolls back only when this is non-null.
     */
    private Statement statement = null;
    private DatosConexionBD datosCon = null;
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    @Override
    public void conectar(DatosConexionBD dc) {
        datosCon = dc;
        try {
            // A new connection is opened only when there is none or the old one is closed. On a
            // live connection the call just stores dc for reConectar.
            if ((conector == null) || (conector.isClosed())) {
                // The error flag is cleared only when a connection is actually attempted.
                error = false;
                Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
                conector = DriverManager.getConnection("jdbc:microsoft:sqlserver://" + dc.getHost() + ":" + dc.getPuerto(), dc.getUsuario(), dc.getContrasena());
            }
        } catch (Exception ex) {
            error = true;
            errorMsg = "[nucleo.bd.conector.SQLServer][conectar][Exception]:" + ex.toString();
            logger.error("[nucleo.bd.conector.SQLServer][conectar][Exception]:{}", ex.toString());
            // Non-SQL failures, such as a missing driver class, get -1.
            errorCodigoBD = (ex instanceof SQLException) ? ((SQLException) ex).getErrorCode() : -1;
        }
    }

    @Override
    public void ejecutar(String sql) {
        this.sql = sql;
        limpiarError();
        try {
            // A scrollable cursor lets getNumRegistrosAfectados jump to the last row and back.
            Statement statament = conector.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = statament.executeQuery(sql);
            String sqlTmp = sql.toLowerCase();
            // This is a case-insensitive substring test. Any text containing select anywhere, such
            // as an update with a subquery, is wrapped with its rows; other text keeps only the
            // SQL.
            if (sqlTmp.indexOf("select") >= 0) {
                resultado = new Resultado(rs, sql);
            } else {
                resultado = new Resultado(sql);
            }
            statament.close();
        } catch (SQLException e) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][ejecutar][SQLException]:" + e.toString() + ". [SQL]:" + sql;
            // The error Resultado carries the accumulated message, so inside a transaction it also
            // lists earlier failures.
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.SQLServer][ejecutar][SQLException]:{}. [SQL]:{}", e.toString(), sql);
        }
    }

    @Override
    public void ejecutarIUD(String sql) {
        this.sql = sql;
        limpiarError();
        try {
            Statement stmTmp = null;
            // Inside a transaction the statement from iniciarTransaccion is reused and left open,
            // because finalizarTransaccion closes it. Outside a transaction, a fresh statement is
            // created and closed after the update.
            if (transaccion) {
                stmTmp = statement;
            } else {
                stmTmp = conector.createStatement();
            }
            stmTmp.executeUpdate(sql);
            // Warnings are logged at warn level on every successful update.
            logger.warn("[nucleo.bd.conector.SQLServer][ejecutarIUD]:{}", stmTmp.getWarnings());
            // Only the SQL text is kept; the affected row count from executeUpdate is not stored.
            resultado = new Resultado(sql);
            if (!transaccion) {
                stmTmp.close();
            }
        } catch (SQLException e) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][ejecutarIUD][SQLException]:" + e.toString() + ". [SQL]:" + sql;
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.SQLServer][ejecutarIUD][SQLException]:{}. [SQL]:{}", e.toString(), sql);
        }
    }

    @Override
    public CallableStatement ejecutarProcedimiento(String v_sql, Object[] parametrosEntrada, int[] parametrosSalida) {
        limpiarError();
        try {
            CallableStatement cstmt = conector.prepareCall(v_sql);
            int i = 0;
            // Inputs are bound by position from 1. A null entry is replaced by an empty string in
            // the caller's own array. Only Integer, String and Double values are bound; other
            // classes bind nothing.
            for (i = 0; i < parametrosEntrada.length; i++) {
                if (parametrosEntrada[i] == null) {
                    parametrosEntrada[i] = "";
                }
                String Clase = parametrosEntrada[i].getClass().getName();
                if (Clase.equalsIgnoreCase("java.lang.Integer")) {
                    cstmt.setInt(i + 1, Integer.parseInt(parametrosEntrada[i].toString()));
                }
                if (Clase.equalsIgnoreCase("java.lang.String")) {
                    cstmt.setString(i + 1, parametrosEntrada[i].toString());
                }
                if (Clase.equalsIgnoreCase("java.lang.Double")) {
                    cstmt.setDouble(i + 1, Double.parseDouble(parametrosEntrada[i].toString()));
                }
            }

            // Output parameters continue numbering after the inputs, because i carries over from
            // the input loop. For example, 2 inputs and 1 output type register the output at
            // position 3.
            for (int j = 0; j < parametrosSalida.length; j++) {
                cstmt.registerOutParameter(i + 1, parametrosSalida[j]);
                i++;
            }
            cstmt.executeUpdate();
            resultado = new Resultado();
            // The statement is returned so the caller can read the output parameters; resultado is
            // left as an empty Resultado. Any exception instead returns null and sets error.
            return cstmt;
        } catch (Exception ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][ejecutarProcedimiento][SQLException]:" + ex.toString() + ". [SQL]:" + v_sql;
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.SQLServer][ejecutarProcedimiento][SQLException]:{}. [SQL]:{}", ex.toString(), v_sql);
            return null;
        }
    }

    @Override
    public Resultado getResultado() {
        return resultado;
    }

    @Override
    public int getNumRegistrosAfectados() {
        int rowCount = 0;
        try {
            // The number of the last row is the row count; then it rewinds so later reads start at
            // the beginning. Any failure, including a null resultado, returns 0.
            resultado.last();
            rowCount = resultado.getRow();
            resultado.beforeFirst();
        } catch (Exception e) {
            logger.error("[nucleo.bd.conector.SQLServer][getNumRegistrosAfectados][Exception]:{}.", e.toString());
        }
        return rowCount;
    }

    @Override
    public void iniciarTransaccion() {
        try {
            // Setup runs only while auto-commit is on. A repeated call keeps the open statement
            // but still clears recorded failures.
            if (conector.getAutoCommit()) {
                conector.setAutoCommit(false);
                statement = conector.createStatement();
            }
            // Failures before the transaction don't count for finalizarTransaccion
            error = false;
            errorMsg = "";
            logger.info("[nucleo.bd.conector.SQLServer][iniciarTransaccion]:Transaccion iniciada.");
            // This flag is set only after the steps above succeed.
            transaccion = true;
        } catch (SQLException ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][iniciarTransaccion][SQLException]:" + ex.toString();
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.warn("[nucleo.bd.conector.SQLServer][iniciarTransaccion][SQLException]Error al iniciar la transaccion:{}.", ex.toString());
        }
    }

    @Override
    public void finalizarTransaccion() {
        try {
            if (statement != null) {
                // error covers every failure since iniciarTransaccion, because limpiarError leaves
                // it alone while transaccion is true.
                if (error) {
                    logger.info("[nucleo.bd.conector.SQLServer][finalizarTransaccion]Transaccion finalizada. Error: {}", errorMsg);
                    conector.rollback();
                } else {
                    logger.info("[nucleo.bd.conector.SQLServer][finalizarTransaccion]Transaccion finalizada. OK.");
                    conector.commit();
                    logger.info("[nucleo.bd.conector.SQLServer][finalizarTransaccion]Commit realizado.");
                }
                // Auto-commit is restored so that later calls outside a transaction commit on
                // their own.
                conector.setAutoCommit(true);
                statement.close();
            }
        } catch (SQLException ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][finalizarTransaccion][SQLException]:" + ex.toString();
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.warn("[nucleo.bd.conector.SQLServer][finalizarTransaccion][SQLException]Error al finalizar la transaccion:{}.", ex.toString());
        }
        // The transaction flag is cleared even when commit, rollback or close threw.
        transaccion = false;
    }

    /**
     * Outside a transaction each call is judged on its own; inside it, a failure stays recorded
     * until finalizarTransaccion.
     */
    private void limpiarError() {
        if (!transaccion) {
            error = false;
            errorMsg = "";
        }
    }

    @Override
    public boolean getError() {
        return error;
    }

    @Override
    public String getErrorMensaje() {
        return errorMsg;
    }

    public int getCodigoError() {
        return errorCodigoBD;
    }

    @Override
    public void cerrar() {
        // A failure here is appended to errorMsg and sets error, without building an error
        // Resultado.
        try {
            conector.close();
        } catch (SQLException ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.SQLServer][cerrar][SQLException]Error al cerrar el conector:" + ex.toString();
            logger.warn("[nucleo.bd.conector.SQLServer][cerrar][SQLException]Error al cerrar el conector: {}", ex.toString());
        }
    }

    @Override
    public boolean verificarConexion() {
        boolean est = true;
        try {
            Statement stmTmp = conector.createStatement();
            ResultSet rs = stmTmp.executeQuery("SELECT 1+1");
            rs.close();
            stmTmp.close();
        } catch (Exception ex) {
            logger.warn("[nucleo.bd.conector.SQLServer][verificarConexion][SQLException]: {}", ex.toString());
            est = false;
        }
        return est;
    }

    @Override
    public void reConectar() {
        conectar(datosCon);
    }

    @Override
    public Connection GetConector() {
        return conector;
    }

    @Override
    public void reversarTransaccion() {
        try {
            conector.rollback();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Oracle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void reversarTransaccion(Savepoint s) {
        try {
            conector.rollback(s);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Oracle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
