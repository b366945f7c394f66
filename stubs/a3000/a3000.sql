-- Stand-in for the Archivo 3000 database (an outside Oracle server), not part of this program: only the
-- tables and columns that the importer's A3000 readers read, with a few rows, in PostgreSQL.
--   DATOS     data rows of the records (one row per subfield line); NU_REGIS the description tree
--             (NUENLAC points at the parent's NUIRED); MAESTRO the modification dates; AUDATOS the
--             authority records (CATDAT names the authority catalogue).
-- Records: F1 (fonds) > S1 (series) > U1 (file): descriptions; the producer of S1 and U1 is #HEREDA#
-- (inherited from the nearest ancestor). I1, I2: submissions (099 $a INGRESOS). V1: disposal study
-- (099 $a VALORACIONES). A1..A3: authorities.
-- Load: bin/db create a3000 && PGPASSWORD=nuba psql -h 127.0.0.1 -U nuba -d a3000 -f stubs/a3000/a3000.sql
SET client_min_messages = warning;
DROP TABLE IF EXISTS DATOS, NU_REGIS, MAESTRO, AUDATOS;

CREATE TABLE DATOS (PUNDAT VARCHAR(20), ETIDAT VARCHAR(3), ATRDAT VARCHAR(2), INDDAT VARCHAR(2),
    NTXDAT VARCHAR(200), CONTDAT VARCHAR(2000), DIRDAT VARCHAR(4), DIRDAT1 VARCHAR(4), SIGDAT VARCHAR(4),
    FORDAT VARCHAR(10), ORDDAT INTEGER);
CREATE TABLE NU_REGIS (NUPUNT VARCHAR(20), NUIRED VARCHAR(20), NUENLAC VARCHAR(20), NUFEBAI VARCHAR(8),
    NUFEBA DATE, NUBAJA VARCHAR(1), NUFEALI VARCHAR(8), NUFEAL DATE);
CREATE TABLE MAESTRO (PUNTMAS VARCHAR(20), USUMOD DATE, FECHMAS DATE);
CREATE TABLE AUDATOS (PUNDAT VARCHAR(20), ETIDAT VARCHAR(3), ATRDAT VARCHAR(2), INDDAT VARCHAR(2),
    NTXDAT VARCHAR(200), CONTDAT VARCHAR(2000), DIRDAT VARCHAR(4), DIRDAT1 VARCHAR(4), SIGDAT VARCHAR(4),
    FORDAT VARCHAR(10), ORDDAT INTEGER, CATDAT VARCHAR(20));

INSERT INTO NU_REGIS VALUES
    ('F1', '1', ' ', NULL, NULL, 'N', '19900105', DATE '1990-01-05'),
    ('S1', '2', '1', NULL, NULL, 'N', '19900105', DATE '1990-01-05'),
    ('U1', '3', '2', NULL, NULL, 'N', '19950310', DATE '1995-03-10');
INSERT INTO MAESTRO VALUES ('F1', DATE '1990-01-05', DATE '1990-01-05'), ('S1', DATE '1990-01-05', DATE '1990-01-05'),
    ('U1', DATE '2001-06-01', DATE '1995-03-10');

INSERT INTO DATOS VALUES
    ('F1', '245', '$A', '10', NULL, 'Archivo Municipal de Villanueva', '1', '0', ' ', 'FONDO', 1),
    ('F1', '110', '$A', '2 ', NULL, 'Ayuntamiento de Villanueva', '1', '0', ' ', 'FONDO', 2),
    ('F1', '520', '$A', '  ', NULL, 'Documentos del concejo desde la', '1', '0', ' ', 'FONDO', 3),
    ('F1', '520', '$A', '  ', NULL, 'carta puebla.', '1', '0', '1', 'FONDO', 4),
    ('S1', '245', '$A', '10', NULL, 'Actas de plenos', '1', '0', ' ', 'SERIE', 1),
    ('S1', '110', '$A', '2 ', NULL, '#HEREDA#', '1', '0', ' ', 'SERIE', 2),
    ('U1', '245', '$A', '10', 'Acta del pleno de |', '1950', '1', '0', ' ', 'UNIDAD', 1),
    ('U1', '110', '$A', '2 ', NULL, '#HEREDA#', '1', '0', ' ', 'UNIDAD', 2),
    ('I1', '245', '$A', '10', NULL, 'Ingreso de la biblioteca del concejo', '1', '0', ' ', 'INGRESO', 1),
    ('I1', '099', '$A', '  ', NULL, 'INGRESOS', '1', '0', ' ', 'INGRESO', 2),
    ('I2', '245', '$A', '10', NULL, 'Ingreso de planos de obras', '1', '0', ' ', 'INGRESO', 1),
    ('I2', '099', '$A', '  ', NULL, 'INGRESOS', '1', '0', ' ', 'INGRESO', 2),
    ('V1', '245', '$A', '10', NULL, 'Estudio de la serie de actas', '1', '0', ' ', 'VALORA', 1),
    ('V1', '099', '$A', '  ', NULL, 'VALORACIONES', '1', '0', ' ', 'VALORA', 2);

INSERT INTO AUDATOS VALUES
    ('A1', '100', '$A', '1 ', NULL, 'García Pérez, Juan', '1', '0', ' ', 'PERSONA', 1, 'AUTORIDADES'),
    ('A1', '680', '$A', '  ', NULL, 'Alcalde de Villanueva (1948-1955).', '1', '0', ' ', 'PERSONA', 2, 'AUTORIDADES'),
    ('A2', '110', '$A', '2 ', NULL, 'Ayuntamiento de Villanueva', '1', '0', ' ', 'ENTIDAD', 1, 'AUTORIDADES'),
    ('A3', '151', '$A', '  ', NULL, 'Villanueva', '1', '0', ' ', 'LUGAR', 1, 'AUTORIDADES');
