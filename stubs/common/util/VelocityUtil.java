/*
 * Stand-in for the shared mail template helper: reads the Velocity template at the URL and
 * renders it with the table's entries, handing on to Velocity 1.7.
 */
package common.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Hashtable;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class VelocityUtil {

	private final String renderedText;

	public VelocityUtil(URL pTemplateUrl, Hashtable pValues) throws Exception {
		VelocityEngine lEngine = new VelocityEngine();
		lEngine.setProperty("runtime.log.logsystem.log4j.logger", VelocityUtil.class.getName());
		lEngine.init();
		StringWriter lWriter = new StringWriter();
		Reader lReader = new InputStreamReader(pTemplateUrl.openStream(), "UTF-8");
		try {
			lEngine.evaluate(new VelocityContext(pValues), lWriter, pTemplateUrl.toString(), lReader);
		} finally {
			lReader.close();
		}
		renderedText = lWriter.toString();
	}

	public String getRenderedText() {
		return renderedText;
	}
}
