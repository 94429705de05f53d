package Model;

/**
 * One saved video in the creations grid: its file path and file name.
 */
public class DHANVINE_Creation_Model {
    String file_path;
    String file_name;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
