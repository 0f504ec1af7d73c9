package unnamed;

/**
 * An entry of the smart-exam editor's audience (a section or a student) as ExamEditorClickListener
 * kind 1 adds or removes it by id. Written from that caller.
 */
public interface ItemIdSource {
    int getId();
}
