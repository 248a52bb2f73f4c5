/*
 * Implements the database connector for Oracle over JDBC, opening its connection either from a
 * JNDI data source or through DriverManager with a thin URL. Queries, updates and stored procedure
 * calls run on that one connection and record their outcome in a Resultado and, on failure, in the
 * error flag and message, which callers read through getResultado, getError and getErrorMensaje. A
 * transaction runs between iniciarTransaccion and finalizarTransaccion: autocommit is off,
 * ejecutarIUD reuses one statement, and errors are kept across calls. At the end the transaction
 * commits, or rolls back if any call failed. conectar comes first, and cerrar releases the
 * statement and connection.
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

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import nucleo.error.ErrorInterface;
import nucleo.vo.DatosConexionBD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Oracle implements ConectorInterface, Serializable, ErrorInterface {

    /**
     * The one connection all calls use; conectar replaces it and cerrar closes it.
     */
    private Connection conector = null;
    private Resultado resultado = null;
    private boolean error = false;
    private String errorMsg = "";
    /**
     * Database error code from the last failed connection attempt; query methods and limpiarError
     * leave it unchanged, and -1 means none or a non-SQL failure.
     */
    private int errorCodigoBD = -1;
    private String sql = "";
    /**
     * True between iniciarTransaccion and finalizarTransaccion; it makes ejecutarIUD use statement
     * and stops limpiarError from clearing errors.
     */
    private boolean transaccion = false;
    /**
     * Created by iniciarTransaccion and shared by ejecutarIUD calls within the transaction;
     * finalizarTransaccion closes it.
     */
    private Statement statement = null;
    /**
     * Saved by conectar so reConectar can repeat the same connection.
     */
    private DatosConexionBD datosCon = null;
    /**
     * True after a connection is obtained from a data source; verificarConexion then skips its
     * test query.
     */
    public boolean EsDataSource = false;
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    /**
     * Returns null when the lookup or connection fails, with the error flag and message set.
     * EsDataSource becomes true only when a connection is obtained.
     */
    public Connection getConnectionJBOSS(String StrDataSRC) throws NamingException {
        Connection cnn = null;
        try {
            logger.info("getConnectionJBOSS:{}" + StrDataSRC);
            InitialContext initialContext = new InitialContext();
            logger.info("initialContext.getNameInNamespace:{}", initialContext.getNameInNamespace());
            // The name is looked up exactly as given, which for conectar is the usuario field.
            DataSource ds = (DataSource) initialContext.lookup(StrDataSRC);
            try {
                cnn = ds.getConnection();
                EsDataSource = true;
            } catch (SQLException sqle) {
                error = true;
                errorMsg = "[nucleo.bd.conector.Oracle][getConnectionJBOSS][SQLException]:" + sqle.toString();
                errorCodigoBD = sqle.getErrorCode();
                logger.error("Error obteniendo la conexión en GenericDAO: {}", sqle.getMessage());
            }

        } catch (NamingException ne) {
            error = true;
            errorMsg = "[nucleo.bd.conector.Oracle][getConnectionJBOSS][NamingException]:" + ne.toString();
            logger.error("Error en el método getConnection() de la clase GenericDAO: " + ne.getMessage());
        }
        return cnn;

    }

    @Override
    public void conectar(DatosConexionBD dc) {

        datosCon = dc;
        try {

            logger.info("Iniciando conexion:");

            // Host "DATASOURCE", in any case, selects the JNDI path, where usuario holds the data
            // source name; the current connection is overwritten without being closed and becomes
            // null if the lookup fails.
            if (dc.getHost().equalsIgnoreCase("DATASOURCE")) {
                error = false;
                conector = getConnectionJBOSS(dc.getUsuario());//usuario es el datasource
                return;
            } else {
                EsDataSource = false;

                // Each diagnostic has its own try because conector may still be null, which makes
                // isClosed throw.
                try {
                    logger.info("Conector Nulo:{}", (conector == null ? "SI" : "NO"));
                } catch (Exception e) {
                }
                try {
                    logger.info("Error::{}", (this.getError() ? "SI" : "NO"));
                } catch (Exception e) {
                }
                try {
                    logger.info("Conectro cerrado::{}", (conector.isClosed() ? "SI" : "NO"));
                } catch (Exception e) {
                }

                // Reconnects only when there is no connection, it is closed, or the last call
                // failed. The new attempt starts with the error flag cleared.
                if (conector == null || this.getError() || conector.isClosed()) {
                    error = false;
                    // A missing driver class throws here and lands in the generic catch, which
                    // sets the error with code -1.
                    Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();

                    try {
                        // Closes the old connection before it is replaced; a failure here is
                        // ignored so the reconnect goes on.
                        if (conector != null) {
                            conector.close();
                        }
                    } catch (Exception e) {
                    }

                    Class.forName("oracle.jdbc.driver.OracleDriver");

                    // With a service name the URL carries the credentials, e.g. user u, host h,
                    // port 1521, service S gives jdbc:oracle:thin:u/<password>@//h:1521/S; without
                    // one the SID form jdbc:oracle:thin:@h:1521:<esquema> is used with separate
                    // credentials.
                    if (dc.getServicio() != null && !dc.getServicio().isEmpty()) {
                        // The logged copy of the URL masks the password.
                        logger.info("jdbc:oracle:thin:" + dc.getUsuario() + "/" + "****" + "@//" + dc.getHost() + ":" + dc.getPuerto() + "/" + dc.getServicio());

                        try {
                            // A failure is logged and passed on to the catches below, which set
                            // the error flag, message and code.
                            conector = DriverManager.getConnection("jdbc:oracle:thin:" + dc.getUsuario() + "/" + dc.getContrasena() + "@//" + dc.getHost() + ":" + dc.getPuerto() + "/" + dc.getServicio());
                        } catch (Exception e) {
                            logger.error("this.conectorError:" + e.getMessage());
                            throw e;
                        }
                        logger.error("this.conector3:" + conector);
                    } else {
                        logger.info("jdbc:oracle:thin:@" + dc.getHost() + ":" + dc.getPuerto() + ":" + dc.getEsquema() + "", dc.getUsuario(), dc.getContrasena());
                        conector = DriverManager.getConnection("jdbc:oracle:thin:@" + dc.getHost() + ":" + dc.getPuerto() + ":" + dc.getEsquema() + "", dc.getUsuario(), dc.getContrasena());
                    }
                }
            }
        } catch (SQLException e) {
            // SQL failures keep the driver's error code for getCodigoError.
            error = true;
            errorMsg = "[nucleo.bd.conector.Oracle][conectar][Exception]12:" + e.toString() + ".:." + e.getMessage();
            errorCodigoBD = e.getErrorCode();
        } catch (Exception ex) {
            error = true;
            errorMsg = "[nucleo.bd.conector.Oracle][conectar][Exception]2:" + ex.toString();
            logger.error("[nucleo.bd.conector.Oracle][conectar][Exception]:{}", ex.toString());
            errorCodigoBD = -1;
        }

    }

    @Override
    public void ejecutar(String sql) {
        this.sql = sql;
        // Outside a transaction the call starts with a clean error state.
        limpiarError();
        Statement statament = null;
        ResultSet rs = null;
        try {
            // A scrollable cursor lets getNumRegistrosAfectados jump to the last row and back.
            statament = conector.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = statament.executeQuery(sql);
            String sqlTmp = sql.toLowerCase();
            // A lowercase match of "select" anywhere in the text decides that the rows are
            // wrapped; otherwise the Resultado holds only the SQL.
            if (sqlTmp.indexOf("select") >= 0) {
                resultado = new Resultado(rs, sql);
            } else {
                resultado = new Resultado(sql);
            }
        } catch (Exception e) {
            error = true;
            // Messages are appended, so inside a transaction errorMsg accumulates across calls.
            errorMsg += "[nucleo.bd.conector.Oracle][ejecutar][SQLException]:" + e.toString() + ". [SQL]:";
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.Oracle][ejecutar][SQLException]:{}. [SQL]:{}", e.toString(), "");
        }
        // Statement and result set are closed after the Resultado is built, whether or not the
        // call failed; when they were never created they are null and the exception is ignored.
        try {
            statament.close();
        } catch (Exception e) {
        }
        try {
            rs.close();
        } catch (Exception e) {
        }

    }

    @Override
    public void ejecutarIUD(String sql) {
        this.sql = sql;
        limpiarError();
        // Only SQLException is caught here; any other exception reaches the caller.
        try {
            Statement stmTmp = null;
            // In a transaction the shared statement is used and left open for later calls;
            // otherwise a new one is made and closed after success.
            if (transaccion) {
                stmTmp = statement;
            } else {
                stmTmp = conector.createStatement();
            }
            stmTmp.executeQuery(sql);
            logger.warn("[nucleo.bd.conector.Oracle][ejecutarIUD]:{}", stmTmp.getWarnings());

            // Success yields a Resultado holding only the SQL, with no rows.
            resultado = new Resultado(sql);

            if (!transaccion) {
                stmTmp.close();
            }
        } catch (SQLException e) {
            error = true;
            errorMsg += "[nucleo.bd.conector.Oracle][ejecutarIUD][SQLException]:" + e.toString() + ". [SQL]:" + sql;
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.Oracle][ejecutarIUD][SQLException]:{}. [SQL]:{}", e.toString(), sql);
        }

    }

    @Override
    public CallableStatement ejecutarProcedimiento(String v_sql, Object[] parametrosEntrada, int[] parametrosSalida) {
        limpiarError();
        try {

            CallableStatement cstmt = conector.prepareCall(v_sql);

            int i = 0;

            // Null inputs become empty strings, and binding follows the runtime class, so values
            // of any type but Integer, String or Double stay unbound: {5, "a", null} gives
            // setInt(1, 5), setString(2, "a") and setString(3, "").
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

            // los parametros de salida se registran a continuacion de los de entrada
            if (parametrosSalida != null) {
                // i continues from the input count: 3 inputs and 2 outputs register positions 4
                // and 5.
                for (int j = 0; j < parametrosSalida.length; j++) {
                    cstmt.registerOutParameter(i + 1, parametrosSalida[j]);
                    i++;
                }
            }

            // Output parameters can be read from the statement only after this call.
            cstmt.executeUpdate();
            resultado = new Resultado();
            // Returned open so the caller can read the output parameters, and closing it is left
            // to the caller; on failure null is returned instead.
            return cstmt;

        } catch (Exception ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.Oracle][ejecutarProcedimiento][SQLException]:" + ex.toString() + ". [SQL]:" + v_sql;
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.error("[nucleo.bd.conector.Oracle][ejecutarProcedimiento][SQLException]:{}. [SQL]:{}", ex.toString(), v_sql);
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
            // Reads the last row number, which is the row count, then rewinds the cursor. No rows
            // returns 0.
            resultado.last();
            rowCount = resultado.getRow();
            resultado.beforeFirst();
        } catch (Exception e) {
            // Any failure, including a null resultado, is logged and leaves the count at 0.
            logger.error("[nucleo.bd.conector.Oracle][getNumRegistrosAfectados][Exception]:{}.", e.toString());
        }

        return rowCount;
    }

    @Override
    public void iniciarTransaccion() {
        try {
            // Only when autocommit is on is it turned off and a fresh statement made; if it is
            // already off, the earlier statement is reused as it is.
            if (conector.getAutoCommit()) {
                conector.setAutoCommit(false);
                statement = conector.createStatement();
            }
            // Failures before the transaction don't count for finalizarTransaccion
            error = false;
            errorMsg = "";
            logger.info("[nucleo.bd.conector.Oracle][iniciarTransaccion]:Transaccion iniciada.");
            transaccion = true;
        } catch (SQLException ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.Oracle][iniciarTransaccion][SQLException]:" + ex.toString();
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.warn("[nucleo.bd.conector.Oracle][iniciarTransaccion][SQLException]Error al iniciar la transaccion:{}.", ex.toString());
        }
    }

    @Override
    public void finalizarTransaccion() {
        try {
            // Without a statement from iniciarTransaccion nothing is committed or rolled back.
            if (statement != null) {
                // Any failure recorded on this connector since the transaction began forces a
                // rollback.
                if (error) {
                    logger.info("[nucleo.bd.conector.Oracle][finalizarTransaccion]Transaccion finalizada. Error: {}", errorMsg);
                    conector.rollback();
                } else {
                    logger.info("[nucleo.bd.conector.Oracle][finalizarTransaccion]Transaccion finalizada. OK.");
                    conector.commit();
                    logger.info("[nucleo.bd.conector.Oracle][finalizarTransaccion]Commit realizado.");
                }
                // Restores autocommit so later calls commit one by one again.
                conector.setAutoCommit(true);
                statement.close();
            }
        } catch (SQLException ex) {
            error = true;
            errorMsg += "[nucleo.bd.conector.Oracle][finalizarTransaccion][SQLException]:" + ex.toString();
            Resultado res = new Resultado();
            res.setError();
            res.setErrorMensaje(errorMsg);
            resultado = res;
            logger.warn("[nucleo.bd.conector.Oracle][finalizarTransaccion][SQLException]Error al finalizar la transaccion:{}.", ex.toString());
        }
        // The transaction flag is cleared even when commit or rollback fails, so the next call's
        // limpiarError clears the error state.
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
        // Each close is tried on its own and failures, including null fields, are ignored, so the
        // connection is closed even if the statement is not.
        try {
            statement.close();
        } catch (Exception e) {
        }

        try {
            conector.close();
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean verificarConexion() {
        // Data source connections are reported as connected without a test query.
        if (EsDataSource) {
            return true;
        }
        boolean est = true;

        // Runs a trivial query against dual; any exception, including a missing connection,
        // reports false.
        try (Statement stmTmp = conector.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet rs = stmTmp.executeQuery("SELECT 1+1 FROM dual");
            rs.close();
            stmTmp.close();
        } catch (Exception ex) {
            est = false;
        }

        logger.info("Conectado:{}", (est ? "SI" : "NO"));

        return est;
    }

    @Override
    public void reConectar() {

        // Repeats conectar with the saved settings, so a DriverManager connection is rebuilt only
        // under conectar's conditions; before any conectar the null settings are recorded as an
        // error.
        this.conectar(this.datosCon);

    }

    @Override
    public Connection GetConector() {
        // Returns the live connection itself, so work done on it shares this connector's
        // autocommit setting.
        return this.conector;
    }

    @Override
    public void reversarTransaccion() {
        try {
            // Rolls back the whole open transaction; autocommit and the transaction flag stay as
            // they are, and a failure is only logged, not stored in the error fields.
            this.conector.rollback();
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Oracle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void reversarTransaccion(Savepoint s) {
        try {
            // Rolls back only to the given savepoint; failures are handled as in the overload
            // above.
            this.conector.rollback(s);
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(Oracle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
