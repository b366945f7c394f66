import java.io.File;

import net.sf.jasperreports.engine.JasperCompileManager;

/**
 * Build step (process-classes, pom.xml): compiles each report design (.jrxml) of the source folder
 * given first into a .jasper of the same name in the output folder given second; a .jasper newer
 * than its design is kept.
 */
public class CompileReports {

	public static void main(String[] args) throws Exception {
		File source = new File(args[0]);
		File output = new File(args[1]);
		output.mkdirs();
		File[] designs = source.listFiles((dir, name) -> name.endsWith(".jrxml"));
		for (File design : designs) {
			File compiled = new File(output, design.getName().replace(".jrxml", ".jasper"));
			// lastModified is 0 for a file that does not exist, so a design never compiled before
			// is always compiled.
			if (compiled.lastModified() < design.lastModified()) {
				System.out.println("Compiling report " + design.getName());
				JasperCompileManager.compileReportToFile(design.getPath(), compiled.getPath());
			}
		}
	}
}
