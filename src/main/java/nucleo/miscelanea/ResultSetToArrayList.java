package nucleo.miscelanea;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Clase:</b> <br>
 * <p>
 * 	Esta clase permite parsear un resultSet a una lista
 * <ul>
 * 	Métodos publicos
 * 		<li>{@link #extract(ResultSet)}</li>
 * </ul>
 * <ul>
 * 	Métodos privados:
 * 		<li>ninguno </li>
 * </ul>
 * <ul>
 * 	Métodos estaticos:
 * 		<li>ninguno </li>
 * </ul>
 */
public class ResultSetToArrayList
{
	/**
	 * Permite parsear un objeto ResultSet a una lista 
	 * @param ResultSet resultSet; ResultSet a parsear en la lista
	 * @return ArrayList<ArrayList<String>>[nFila][nColumna] 
	 * posición de las columnas; el nombre de las columnas se acceden por nColumna inicial=1/cantidad de columnas
	 * posiciones de las filas varia entre 0 inicial y cantidad de filas -1
	 * null en caso de error
	 */
	static public ArrayList<ArrayList<String>> extract(ResultSet resultSet)
	{
		try {
			// Each row becomes one list with columns at 0-based indexes, even though JDBC numbers
			// columns from 1. Any SQLException makes the method return null.
			int columnCount = resultSet.getMetaData().getColumnCount(); 
			//tabla es un ArrayList de ArrayList<String>
			ArrayList<ArrayList<String>> table;
			//Si el ResultSet no este preparado para movimientos de cursor
		 	// entonces me limito a crear la tabla sin tamaño inicial
			if(resultSet.getType()==ResultSet.TYPE_FORWARD_ONLY) {
				table = new ArrayList<ArrayList<String>>();
			} //Si el ResultSet esta preparado para movimiento del cursor
		    //me muevo al final para averiguar que tan grande debe ser la 
		    //tabla, luego vuelvo a colocarme al ppio.
		    else {
		    	// A scrollable set is moved to its last row only to size the list, and getRow
		    	// gives 0 when there are no rows. beforeFirst rewinds the cursor so the loop below
		    	// reads every row.
		    	resultSet.last();
		    	table = new ArrayList<ArrayList<String>>(resultSet.getRow());
		    	resultSet.beforeFirst();
		    }  
		    //itero las filas
		    while (resultSet.next()) {
		    	//defino una fila. Cada celda del ResultSet es un String en la fila
		    	ArrayList<String> row = new ArrayList<String>(columnCount);
		    	// Recorro las columnas 
		        for (int c = 1; c <= columnCount; ++c ) {
		        	// intern is called on each value so that repeated strings share one
		        	// instance; a NULL cell stays null.
		        	String celda = resultSet.getString(c);
		        	row.add((celda == null) ? null : celda.intern());
		        }
		        // Se agrega la fila a la tabla
		        table.add(row);
		    }
		    	return table;
		    
		} catch (SQLException ex)
		{
			// The logger is created only on failure. Callers get null rather than a partial table.
			Logger logger = LoggerFactory.getLogger( "nucleo.miscelanea.ResultSetToArrayList" );
			logger.error("[nucleo.miscelanea.ResultSetToArrayList][extract][SQLException]:{}",ex.toString());
		    return null;
		}
	}
}
