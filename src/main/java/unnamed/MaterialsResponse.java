package unnamed;

import java.util.List;

/**
 * Reply to get_subject_materials: the subject's materials.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class MaterialsResponse {
    private String status;
    private String message;
    private List<MaterialData> materials;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<MaterialData> getMaterials() {
        return materials;
    }
}
