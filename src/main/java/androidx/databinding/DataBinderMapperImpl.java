/*
 * Merges data binding lookups by delegating to one generated mapper added at construction.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.wz.digital.wczd.DataBinderMapperImpl());
  }
}
