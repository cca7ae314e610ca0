import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.cp.CommProtocolHelper;

import java.util.List;

/**
 * A client reading a floating licence record, as a licence server sends it.
 */
public class ReadFloatingLicense {

	public static void main(String[] args) throws Exception {
		// The server's side: a 24-field record, encrypted with the LS FIPS protocol ("20")
		String record = String.join("~", "101", "2", "Product", "Feature", "1.0", "25", "1700000000", "1800000000",
				"Floating licence", "F1", "P1", "V1", "H1", "3600", "licenses.example", "", "5814", "1", "LID-1",
				"info", "a1", "a2", "a3", "SIG");
		String encrypted = CommProtocolHelper.encrypt(record, List.of("20"));

		// The client's side
		FloatingLicense license = new FloatingLicense(encrypted);
		System.out.println(license.featureName + " " + license.featureVersion + ": " + license.getCapacity()
				+ " seats served by " + license.getServerProtocol() + "://" + license.getServerHostName() + ":"
				+ license.getServerPort() + ", licence id " + license.licenseIdentifier);
	}
}
