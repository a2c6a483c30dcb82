package taltetra.emojisearch.puzzle.game;

/**
 * The eight ways a word can run on the board. The angle is the canvas rotation that lays a bar
 * along the direction on screen, where y grows downward.
 */
public enum Direction {
    NORTH(270), SOUTH(90), EAST(0), WEST(180), NORTH_EAST(315), NORTH_WEST(225), SOUTH_EAST(45), SOUTH_WEST(135);

    /**
     * Counter-clockwise from EAST in 45 degree steps, as atan2 counts with y pointing up.
     */
    private static final Direction[] COUNTER_CLOCKWISE = {EAST, NORTH_EAST, NORTH, NORTH_WEST, WEST, SOUTH_WEST, SOUTH, SOUTH_EAST};

    private final int angleDegree;

    Direction(int angleDegree) {
        this.angleDegree = angleDegree;
    }

    public boolean isUp() {
        return this == NORTH || this == NORTH_EAST || this == NORTH_WEST;
    }

    public boolean isDown() {
        return this == SOUTH || this == SOUTH_EAST || this == SOUTH_WEST;
    }

    public boolean isLeft() {
        return this == WEST || this == NORTH_WEST || this == SOUTH_WEST;
    }

    public boolean isRight() {
        return this == EAST || this == NORTH_EAST || this == SOUTH_EAST;
    }

    public boolean isAngle() {
        return (isUp() || isDown()) && (isLeft() || isRight());
    }

    public int getAngleDegree() {
        return angleDegree;
    }

    /**
     * The angle is atan2(deltaY, deltaX) in radians with y pointing up; each direction owns the 45
     * degrees around it, e.g. 0 gives EAST, PI / 2 gives NORTH and -PI / 2 gives SOUTH.
     */
    public static Direction getDirection(float angle) {
        int step = Math.round(angle / (float) (Math.PI / 4));
        return COUNTER_CLOCKWISE[(step + 8) % 8];
    }
}
