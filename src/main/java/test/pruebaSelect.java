/*
 * Runs a fixed series of queries through one DAO and prints each result as JSON so the output can
 * be checked by eye. Each test calls a select overload, casts getResultado() to Resultado and
 * prints toJSON(); the table set with setTabla stays in force for the shorter calls until it is
 * changed again.
 */
package test;

import nucleo.bd.conector.Resultado;
import nucleo.bd.dao.DAO;

public class pruebaSelect {

	public static void main(String[] args) {
		// One instance is shared by every test, so state set on it, such as the table, carries
		// over from one call to the next.
		DAO dao = new DAO();
		
		/*********** Prueba 0 ***********/
		dao.setTabla("parametros");
		System.out.println("Prueba 0");
		// The cast to Resultado throws ClassCastException if getResultado() returns any other
		// type.
		Resultado resul = (Resultado) dao.select("*","").getResultado();
		System.out.println(resul.toJSON().toString());
		
		// Must come before Pruebas 1 to 4, because those select calls pass no table name of their
		// own.
		dao.setTabla("and_visitas");
		/*********** Prueba 1 ***********/
		System.out.println("Prueba 1");
		// The condition text itself carries a second select joined by union, and Pruebas 1 to 9
		// reuse it.
		resul = (Resultado) dao.select("estado,documento","idvisitas>100 union select estado,documento from and_visitas where idvisitas<100").getResultado();
		System.out.println(resul.toJSON().toString());
		/*********** Prueba 2 ***********/
		System.out.println("Prueba 2");
		// Same query as Prueba 1 with a third, empty argument, to exercise the three-argument
		// overload.
		resul = (Resultado) dao.select("estado,documento","idvisitas>100 union select estado,documento from and_visitas where idvisitas<100","").getResultado();
		System.out.println(resul.toJSON().toString());
		/*********** Prueba 3 ***********/
		System.out.println("Prueba 3");
		// The third argument becomes IDVISITAS, and Prueba 4 adds ASC as a fourth.
		resul = (Resultado) dao.select("estado,documento,IDVISITAS","idvisitas>100 union select estado,documento,IDVISITAS from and_visitas where idvisitas<100","IDVISITAS").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 4 ***********/
		System.out.println("Prueba 4");
		resul = (Resultado) dao.select("estado,documento,IDVISITAS","idvisitas>100 union select estado,documento,IDVISITAS from and_visitas where idvisitas<100","IDVISITAS","ASC").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 5 ***********/
		System.out.println("Prueba 5");
		// From here the nine-argument overload takes the table name first; Pruebas 5 to 9 vary
		// only the last six arguments.
		resul = (Resultado) dao.select("and_visitas","estado,documento","idvisitas>100 union select estado,documento from and_visitas where idvisitas<100","10","1","","","","").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 6 ***********/
		System.out.println("Prueba 6");
		resul = (Resultado) dao.select("and_visitas","estado,documento,idvisitas","idvisitas>100 union select estado,documento,idvisitas from and_visitas where idvisitas<100","10","1","IDVISITAS","ASC","","").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 7 ***********/
		System.out.println("Prueba 7");
		resul = (Resultado) dao.select("and_visitas","estado,documento,idvisitas","idvisitas>100 union select estado,documento,idvisitas from and_visitas where idvisitas<100","10","1","IDVISITAS","ASC","IDVISITAS","8").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 8 ***********/
		System.out.println("Prueba 8");
		// Leaves the fourth to seventh arguments empty and keeps only IDVISITAS and 8 at the end.
		resul = (Resultado) dao.select("and_visitas","estado,documento,idvisitas","idvisitas>100 union select estado,documento,idvisitas from and_visitas where idvisitas<100","","","","","IDVISITAS","8").getResultado();
		System.out.println(resul.toJSON().toString());
		
		/*********** Prueba 9 ***********/
		System.out.println("Prueba 9");
		// Passes -1 where Pruebas 5 to 7 pass 10 and 1.
		resul = (Resultado) dao.select("and_visitas","estado,documento,idvisitas","idvisitas>100 union select estado,documento,idvisitas from and_visitas where idvisitas<100","-1","-1","","","IDVISITAS","8").getResultado();
		System.out.println(resul.toJSON().toString());
	}

}
