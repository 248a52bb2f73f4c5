package nucleo.bd.conector;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import nucleo.error.ErrorInterface;
import nucleo.miscelanea.ResultSetToJSONSimple;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filas de una sentencia. Las filas se copian del ResultSet al construir el objeto, porque el
 * conector cierra el ResultSet y su sentencia justo despues. Se recorren con un cursor como el de
 * java.sql.ResultSet (getRow empieza en 1 y da 0 sin fila actual), sin excepciones: un fallo se
 * registra en error y errorMsg.
 */
public class Resultado implements ErrorInterface {

    private CachedRowSet filas = null;
    private String sql = "";
    private boolean error = false;
    private String errorMsg = "";
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    /**
     * Resultado sin filas.
     */
    public Resultado() {
    }

    /**
     * Resultado de una sentencia que no devuelve filas.
     */
    public Resultado(String sql) {
        this.sql = sql;
    }

    /**
     * Copia todas las filas de rs.
     */
    public Resultado(ResultSet rs, String sql) {
        this.sql = sql;
        try {
            filas = RowSetProvider.newFactory().createCachedRowSet();
            filas.populate(rs);
        } catch (SQLException ex) {
            filas = null;
            registrarError("Resultado", ex);
        }
    }

    public boolean next() {
        try {
            return filas != null && filas.next();
        } catch (SQLException ex) {
            registrarError("next", ex);
        }
        return false;
    }

    public boolean first() {
        try {
            return filas != null && filas.first();
        } catch (SQLException ex) {
            registrarError("first", ex);
        }
        return false;
    }

    public boolean last() {
        try {
            return filas != null && filas.last();
        } catch (SQLException ex) {
            registrarError("last", ex);
        }
        return false;
    }

    public void beforeFirst() {
        try {
            if (filas != null) {
                filas.beforeFirst();
            }
        } catch (SQLException ex) {
            registrarError("beforeFirst", ex);
        }
    }

    /**
     * @return numero de la fila actual (desde 1), 0 si no hay fila actual
     */
    public int getRow() {
        try {
            return (filas == null) ? 0 : filas.getRow();
        } catch (SQLException ex) {
            registrarError("getRow", ex);
        }
        return 0;
    }

    /**
     * @param columna posicion de la columna en la fila actual, desde 0
     * @return el valor como texto, null para NULL
     */
    public String get(int columna) {
        try {
            return (filas == null) ? null : filas.getString(columna + 1);
        } catch (SQLException ex) {
            registrarError("get", ex);
        }
        return null;
    }

    /**
     * @param columna nombre de la columna, en mayusculas o minusculas
     * @return el valor como texto, null para NULL
     */
    public String get(String columna) {
        try {
            return (filas == null) ? null : filas.getString(columna);
        } catch (SQLException ex) {
            registrarError("get", ex);
        }
        return null;
    }

    /**
     * @return cantidad de filas copiadas
     */
    public int getNumRegistros() {
        return (filas == null) ? 0 : filas.size();
    }

    /**
     * Las filas en JSON segun ResultSetToJSONSimple.parsearDatos; un JSONObject vacio cuando no
     * hay nada que mostrar. El cursor queda antes de la primera fila.
     */
    public JSONObject toJSON() {
        JSONObject json = null;
        if (filas != null) {
            beforeFirst();
            json = ResultSetToJSONSimple.parsearDatos(filas, getNumRegistros());
            beforeFirst();
        }
        return (json == null) ? new JSONObject() : json;
    }

    public void setError() {
        error = true;
    }

    public void setErrorMensaje(String mensaje) {
        errorMsg = mensaje;
    }

    @Override
    public boolean getError() {
        return error;
    }

    @Override
    public String getErrorMensaje() {
        return errorMsg;
    }

    private void registrarError(String metodo, SQLException ex) {
        error = true;
        errorMsg += "[nucleo.bd.conector.Resultado][" + metodo + "][SQLException]:" + ex.toString() + ". [SQL]:" + sql;
        logger.error("[nucleo.bd.conector.Resultado][{}][SQLException]:{}. [SQL]:{}", metodo, ex.toString(), sql);
    }
}
