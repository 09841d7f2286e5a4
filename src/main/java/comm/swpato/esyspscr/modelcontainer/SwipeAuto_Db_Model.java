package comm.swpato.esyspscr.modelcontainer;

/**
 * One saved configuration: its name, its targets as JSON, and its row id.
 */
public class SwipeAuto_Db_Model {
    String config_name;
    String list_name;
    int id;

    public SwipeAuto_Db_Model(String config_name, String list_name, int id) {
        this.config_name = config_name;
        this.list_name = list_name;
        this.id = id;
    }

    public String getConfig_name() {
        return config_name;
    }

    public String getList_name() {
        return list_name;
    }

    public int getId() {
        return id;
    }
}
