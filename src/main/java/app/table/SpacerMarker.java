package app.table;

class SpacerMarker {
}
