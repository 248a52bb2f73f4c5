package nucleo.miscelanea;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Objects;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	Esta clase permite parsear un resultSet a un objeto JSON
 * <ul>
 * 	Métodos privados:
 * 		<li>ninguno </li>
 * </ul>
 * <ul>
 * 	Métodos publicos
 * 		<li>ninguno </li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>parsearDatos(ResultSet res, int cantReg)</li>
 * 		<li>exportJson(String[][] parametros)</li>
 * </ul>
 */

public class ResultSetToJSONSimple
{
	/**
	 * Permite convertir un objeto ResultSet en un objeto json
	 * @param ResultSet res; objeto de BD a parsear
	 * @param int cantReg; cantidad de registros que contiene la variable res
	 * @return JSONObject
	 */
	public static JSONObject parsearDatos(ResultSet res, int cantReg) 
	{ 
		// cantReg only gates the conversion and fills "total"; it is not checked against the rows
		// actually read. A value of zero or less returns null without touching res.
		if (cantReg>0) {
			JSONObject json = new JSONObject();
			JSONObject jsonA = new JSONObject();
			JSONObject jsonAux = null;
			int fil = 0;
			try 
			{
				json.put("total", String.valueOf(cantReg));
			    while (res.next()) { 
			    	ResultSetMetaData rsmd = res.getMetaData(); 
			    	// Each row becomes pairs of lower-cased column label and value text.
			    	String[][] dat = new String[rsmd.getColumnCount()] [2]; 	// columnas den la base de datos 
			    	for (int pos=0; pos< rsmd.getColumnCount(); pos++) {  
			    		dat[pos][0] = rsmd.getColumnLabel(pos+1).toLowerCase().toString(); 
			    		// A NULL cell keeps its key with a null value.
			    		dat[pos][1] = Objects.toString(res.getObject(pos+1), null); //para evitar errores con tipos de datos
			    	} 
			    	fil++;
			   		// Rows are keyed "1", "2", … in read order, e.g.
			   		// {"total":"2","datos":{"1":{…},"2":{…}}}.
			   		jsonA.put(String.valueOf(fil), exportJson(dat));
			   	} 
			   	json.put("datos", jsonA);
			   	jsonAux = json;
			}  catch (Exception e) {
				Logger logger = LoggerFactory.getLogger( "nucleo.miscelanea.ResultSetToJSONSimple" );
				logger.error("[nucleo.miscelanea.ResultSetToJSONSimple][parsearDatos][Exception]:{}",e.toString());
				jsonAux = null;
			}	return jsonAux; }
		else { return null; }
	}
	
	/**
	 * Se usa para llenar un objeto tipo JSONObject
	 * @param parametros array bidimensional
	 * @return JSONObject con los datos indicados en la matriz enviada como
	 * parametro
	 */
	public static JSONObject exportJson( String[][] parametros ) 
	{ 
		JSONObject json = new JSONObject();
		try{
			for (int e=0;e<parametros.length; e++) 
			{
				// Pairs with a null name are skipped. A later pair with the same name overwrites
				// the earlier value.
				if (parametros[e][0] != null)
					json.put(parametros[e][0], parametros[e][1]);
			}
		}  catch (Exception e) {
				Logger logger = LoggerFactory.getLogger( "nucleo.miscelanea.ResultSetToJSONSimple" );
				logger.error("[nucleo.miscelanea.ResultSetToJSONSimple][parsearDatos][Exception]:{}",e.toString());
			} return json; 
	}
}
