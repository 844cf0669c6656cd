import elrolix.pfc.Matrix;
import elrolix.pfc.blockcode.reedsolomon.ReedSolomon;
import elrolix.pfc.galois.ExtendedGaloisField;
import elrolix.pfc.galois.GFVector;
import elrolix.pfc.galois.GaloisField;

/** Encodes a message with RS(7,3) over GF(8), adds errors and decodes it in the three ways.
 Run after the build: java -cp target/classes examples/ReedSolomonExample.java */
public class ReedSolomonExample {

	public static void main(String[] args) throws Exception {
		GaloisField field = new ExtendedGaloisField(2, 3);
		ReedSolomon code = new ReedSolomon(7, 3, field);
		GFVector u = new GFVector(new GaloisField.Element[] {field.element[1], field.element[5], field.element[3]}, field);
		GFVector c = code.encode(u);
		System.out.println(code + ", message " + u + ", codeword " + c);

		// Two errors: within t = 2, so decode finds the codeword
		GFVector w = c.copy();
		w.setElementAt(w.elementAt(0).add(field.element[2]), 0);
		w.setElementAt(w.elementAt(4).add(field.element[6]), 4);
		System.out.println("received " + w + ", decode: " + code.decode(w));

		// Three errors: beyond t, within the list decoding radius 3
		w.setElementAt(w.elementAt(6).add(field.element[1]), 6);
		System.out.println("received " + w + ", listDecode: " + code.listDecode(w));

		// Soft information: 4 positions lean towards a wrong symbol (0.55 against 0.45)
		Matrix<Double> Pi = new Matrix<Double>(field.cardinality(), code.n(), 0.0);
		for (int j=0; j<code.n(); j++) {
			int sent = c.elementAt(j).id();
			if (j < 4) {
				Pi.setElementAt(0.45, sent, j);
				Pi.setElementAt(0.55, (sent+1) % field.cardinality(), j);
			} else
				Pi.setElementAt(1.0, sent, j);
		}
		System.out.println("softListDecode (s = 14): " + code.softListDecode(Pi, 0.01, 14));
		System.out.println("softListDecode (lambda = 4): " + code.softListDecode(Pi, 0.01, 4.0));
	}
}
