/*
 * Gson-mapped teacher summary holding units, the selected unit, students and weakest concepts,
 * with value-based equals, hashCode and toString over those four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherData
{
  @SerializedName("units")
  private final List<StUnitBrief> units = CollectionsKt.emptyList();

  @SerializedName("selected_unit")
  private final int selectedUnit;

  @SerializedName("students")
  private final List<StStudentBrief> students;

  @SerializedName("weakest_concepts")
  private final List<StConceptBrief> weakestConcepts;

  /**
   * Gson can call this no-argument constructor and then overwrite the final fields by reflection,
   * so the shared empty list only remains where the JSON omits a key.
   */
  public TeacherData ()
  {
    selectedUnit = 0;
    // all lists start out as the same shared empty list
    students = (List<StStudentBrief>) (List) units;
    weakestConcepts = (List<StConceptBrief>) (List) students;
  }

  @Override
  public final boolean equals (Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof TeacherData))
    {
      return false;
    }
    TeacherData other = (TeacherData) o;
    // Intrinsics.areEqual compares with equals and treats two nulls as equal, so a null list field
    // does not throw here.
    if (!Intrinsics.areEqual(units, other.units))
    {
      return false;
    }
    if (selectedUnit != other.selectedUnit)
    {
      return false;
    }
    if (!Intrinsics.areEqual(students, other.students))
    {
      return false;
    }
    if (!Intrinsics.areEqual(weakestConcepts, other.weakestConcepts))
    {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode ()
  {
    // Folds the fields in the same order equals compares them, multiplying by 31 between steps.
    int hash = units.hashCode () * 31;
    int withSelected = HashHelper.mix (selectedUnit, hash, 31);
    int withStudents = (students.hashCode () + withSelected) * 31;
    return weakestConcepts.hashCode () + withStudents;
  }

  @Override
  public final String toString ()
  {
    return "StTeacherData(units=" + units + ", selectedUnit=" + selectedUnit + ", students=" + students
        + ", weakestConcepts=" + weakestConcepts + ")";
  }
}
