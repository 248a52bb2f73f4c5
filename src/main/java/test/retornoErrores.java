/*
 * Runs one select with a date-range condition and prints the DAO's error message, or a success
 * line if there is none.
 */
package test;

import nucleo.bd.dao.DAO;
import nucleo.vo.Respuesta;

public class retornoErrores {

	public static void main(String[] args) {
		DAO dao = new DAO();
		String cond = "AND_VISITADOR_IDVISITADOR=2 " +
				"AND      TRUNC(FECHA_ACTUALIZA) between '2012-04-22' AND '2012-04-30'";
		Respuesta rsp = dao.select("*", cond,"FECHA_ACTUALIZA","ASC");
		// The error flag alone decides which line is printed.
		if(rsp.getError()){
			System.out.println("Mensaje: "+rsp.getErrorMensaje());
		}else{
			System.out.println("Mensaje: TODO OK.");	
		}
		

	}

}
