package data;

/** The data source ModelFactory wraps in an AppModel. */
public class DataSource {
}
