/*
 * Finds connection data for a database engine and schema by building a class name under ruta,
 * loading and instantiating that class, and invoking one of its getters through reflection. get
 * passes an environment name, while the other three methods call a fixed getter for one
 * environment. Each method returns a Respuesta that holds either the getter's result or, after any
 * exception inside the try, the error flag and a message. Logging goes to a logger named after
 * this class.
 */
package nucleo.bd.config;

import java.lang.reflect.Method;

import nucleo.miscelanea.ConvertirPrimeraEnMayuscula;
import nucleo.vo.Respuesta;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatosConexion {

    /**
     * This prefix is public and mutable; changing it redirects every lookup made by the four
     * methods.
     */
    public static String ruta = "config.bd.";

    public static Respuesta get(String motor, String esquema, String ambiente) {
        Respuesta rsp = new Respuesta();
        // The schema passes through ConvertirPrimeraEnMayuscula.convertir and the engine is
        // lowercased before both are joined to the prefix.
        esquema = ConvertirPrimeraEnMayuscula.convertir(esquema);
        // For example, motor SQL_SERVER becomes segment sql_server, which matches
        // Motor.SQL_SERVER. toLowerCase runs outside the try, so a null motor throws rather than
        // returning an error Respuesta.
        String _ruta = ruta + motor.toLowerCase() + "." + esquema;
        try {
            Class clase = Class.forName(_ruta);
            Object obj = clase.newInstance();
            // The target class must expose a public get(String), as DatosConexionInterface
            // declares.
            Method metodo = clase.getMethod("get", String.class);
            // The result is stored as a plain Object; callers must cast it themselves.
            rsp.setResultado(metodo.invoke(obj, ambiente));
        } catch (Exception ex) {
            rsp.setError(true);
            rsp.setErrorMensaje("[nucleo.bd.config.DatosConexion][get][Exception]:" + ex.toString());
            Logger logger = LoggerFactory.getLogger("nucleo.bd.config.DatosConexion");
            logger.error("[nucleo.bd.config.DatosConexion][get][Exception]:{}", ex.toString());
        }
        return rsp;
    }

    /**
     * Same lookup as get, calling the no-argument getDesarrollo.
     */
    public static Respuesta getDesarrollo(String motor, String esquema) {
        Respuesta rsp = new Respuesta();
        esquema = ConvertirPrimeraEnMayuscula.convertir(esquema);
        String _ruta = ruta + motor.toLowerCase() + "." + esquema;
        try {
            Class clase = Class.forName(_ruta);
            Object obj = clase.newInstance();
            Method metodo = clase.getMethod("getDesarrollo");
            rsp.setResultado(metodo.invoke(obj));
        } catch (Exception ex) {
            rsp.setError(true);
            rsp.setErrorMensaje("[nucleo.bd.config.DatosConexion][getDesarrollo][Exception]:" + ex.toString());
            Logger logger = LoggerFactory.getLogger("nucleo.bd.config.DatosConexion");
            logger.error("[nucleo.bd.config.DatosConexion][getDesarrollo][Exception]:{}", ex.toString());
        }
        return rsp;
    }

    /**
     * Same lookup as get, calling the no-argument getPruebas.
     */
    public static Respuesta getPruebas(String motor, String esquema) {
        Respuesta rsp = new Respuesta();
        esquema = ConvertirPrimeraEnMayuscula.convertir(esquema);
        String _ruta = ruta + motor.toLowerCase() + "." + esquema;
        try {
            Class clase = Class.forName(_ruta);
            Object obj = clase.newInstance();
            Method metodo = clase.getMethod("getPruebas");
            rsp.setResultado(metodo.invoke(obj));
        } catch (Exception ex) {
            rsp.setError(true);
            rsp.setErrorMensaje("[nucleo.bd.config.DatosConexion][getPruebas][Exception]:" + ex.toString());
            Logger logger = LoggerFactory.getLogger("nucleo.bd.config.DatosConexion");
            logger.error("[nucleo.bd.config.DatosConexion][getPruebas][Exception]:{}", ex.toString());
        }
        return rsp;
    }

    /**
     * Same lookup as get, calling the no-argument getProduccion.
     */
    public static Respuesta getProduccion(String motor, String esquema) {
        Respuesta rsp = new Respuesta();
        esquema = ConvertirPrimeraEnMayuscula.convertir(esquema);
        String _ruta = ruta + motor.toLowerCase() + "." + esquema;
        try {
            Class clase = Class.forName(_ruta);
            Object obj = clase.newInstance();
            Method metodo = clase.getMethod("getProduccion");
            rsp.setResultado(metodo.invoke(obj));
        } catch (Exception ex) {
            rsp.setError(true);
            rsp.setErrorMensaje("[nucleo.bd.config.DatosConexion][getProduccion][Exception]:" + ex.toString());
            Logger logger = LoggerFactory.getLogger("nucleo.bd.config.DatosConexion");
            logger.error("[nucleo.bd.config.DatosConexion][getProduccion][Exception]:{}", ex.toString());
        }
        return rsp;
    }

}
