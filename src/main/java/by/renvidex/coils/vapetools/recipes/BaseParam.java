package by.renvidex.coils.vapetools.recipes;

import java.io.Serializable;

/**
 * Base of the legacy saved parameters (kept as .bin objects and later as .json files). The file
 * name is the file the param was stored in; version tells the layouts of one family apart.
 */
public abstract class BaseParam implements Serializable {
    private String name;
    private String fileName;
    private String version;

    /**
     * A one-line summary of the values, shown under the name.
     */
    public abstract String getParam();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
