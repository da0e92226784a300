/* Stand-in for the carrier billing SDK: 1 while a sign submit runs, else 0. */
package mm.purchasesdk.c;

class SignState {
	static int status;
}
