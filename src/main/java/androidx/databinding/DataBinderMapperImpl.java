package androidx.databinding;

/** DataBindingUtil instantiates this class by name; the data binding compiler generates it per app. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obnoria.app.DataBinderMapperImpl());
    }
}
