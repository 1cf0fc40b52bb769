/*
 * A new list holds one name, the EventReporter class.
 */
package sdk.core.report.internal.reporter;

import java.util.ArrayList;

/**
 * 可加载的上报类名，ReporterEngine只加载第一个
 */
public class ReporterClassNames extends ArrayList<String> {

    public ReporterClassNames() {
        add("sdk.core.report.internal.reporter.EventReporter");
    }
}
