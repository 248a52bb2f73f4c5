/*
 * Tests the Ssh client against an Apache MINA SSHD server on a local port, with password login and
 * commands run as local processes. One server started before all tests serves the first two. The
 * third test runs a command while nothing listens on a free port, then starts a second server
 * there to show that the client connects afresh after a failure. Output is captured by swapping
 * System.out and restoring it in finally.
 */
package nucleo.red.ssh;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SshTest {

	private static SshServer servidor;

	@BeforeAll
	static void iniciarServidor(@TempDir Path carpeta) throws Exception {
		servidor = SshServer.setUpDefaultServer();
		servidor.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back later with getPort.
		servidor.setPort(0);
		// The host key is generated into the temporary folder on first use.
		servidor.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(carpeta.resolve("llave")));
		servidor.setPasswordAuthenticator((usuario, contrasena, sesion) -> "prueba".equals(usuario) && "secreta".equals(contrasena));
		servidor.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
		servidor.start();
	}

	@AfterAll
	static void detenerServidor() throws Exception {
		servidor.stop();
	}

	@Test
	void ejecutaElComandoYNumeraLasLineas() {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		Ssh ssh = new Ssh("127.0.0.1", String.valueOf(servidor.getPort()), "prueba", "secreta");
		try {
			// The command prints two lines, and the client prints each one numbered from 1 as "n :
			// line".
			ssh.ejecutar("printf uno\\ndos\\n");
		} finally {
			System.setOut(original);
		}
		assertFalse(ssh.getError(), ssh.getErrorMensaje());
		assertEquals("1 : uno" + System.lineSeparator() + "2 : dos" + System.lineSeparator(), salida.toString());
	}

	@Test
	void contrasenaErradaQuedaEnError() {
		// A wrong password leaves the client in error with the exception from the _conectar step;
		// desconectar is still called to release what was opened.
		Ssh ssh = new Ssh("127.0.0.1", String.valueOf(servidor.getPort()), "prueba", "mala");
		ssh.ejecutar("echo hola");
		assertTrue(ssh.getError());
		assertTrue(ssh.getErrorMensaje().contains("[nucleo.red.ssh.Ssh][_conectar][JSchException]"), ssh.getErrorMensaje());
		ssh.desconectar();
	}

	@Test
	void trasUnaFallaElSiguienteComandoCorre(@TempDir Path carpeta) throws Exception {
		int puerto;
		// Opening and closing a ServerSocket on port 0 yields a port that is free at that moment,
		// so the first ejecutar finds nothing listening there.
		try (ServerSocket libre = new ServerSocket(0)) {
			puerto = libre.getLocalPort();
		}
		Ssh ssh = new Ssh("127.0.0.1", String.valueOf(puerto), "prueba", "secreta");
		ssh.ejecutar("echo antes");
		assertTrue(ssh.getError());

		SshServer tardio = SshServer.setUpDefaultServer();
		tardio.setHost("127.0.0.1");
		tardio.setPort(puerto);
		tardio.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(carpeta.resolve("llave")));
		// The new server reuses the first server's password check, so the same login works.
		tardio.setPasswordAuthenticator(servidor.getPasswordAuthenticator());
		tardio.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
		tardio.start();
		try {
			ssh.ejecutar("echo despues");
			assertFalse(ssh.getError(), ssh.getErrorMensaje());
		} finally {
			tardio.stop();
		}
	}
}
