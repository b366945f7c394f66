-- Smallest data a first start needs. Safe to run at every start: each row is only inserted when it
-- is missing. Run after the session factory (hbm2ddl) has created the tables. UTF-8.

-- Users (auth stand-in): passwords are BCrypt hashes (spring-security-crypto's BCryptPasswordEncoder)
-- of "admin" and "lector".
INSERT INTO users (username, password, fullname, enabled, account_non_expired, account_non_locked, credentials_non_expired)
SELECT v.username, v.password, v.fullname, TRUE, TRUE, TRUE, TRUE
FROM (VALUES
    ('admin', '$2a$10$78IteuoHSQRDuM05CTU.xuuMV90ewMLWup7uoQyuN5PH9JkETkQye', 'Administrador'),
    ('lector', '$2a$10$CSjGkOZdgbRxKRIH.wNES.WKkxddU33OLniOYLQK5iWtHllUvE1Ke', 'Lector')
) AS v(username, password, fullname)
WHERE NOT EXISTS (SELECT 1 FROM users u WHERE u.username = v.username);

-- Roles (the nubaRoles of context/root-web.xml), valid in every organization: ADMIN (administration),
-- DESAR (back office: descriptions, authorities, user lists, disposals), USER (own profile) and PUBLIC (search
-- and views; the settings opac.web.user.*.default.roles also give PUBLIC, and USER once logged in).
INSERT INTO user_authority (id_user, authority, organization)
SELECT u.id_user, v.authority, NULL
FROM (VALUES ('admin', 'ADMIN'), ('admin', 'DESAR'), ('admin', 'USER'), ('admin', 'PUBLIC'),
             ('lector', 'USER'), ('lector', 'PUBLIC')) AS v(username, authority)
JOIN users u ON u.username = v.username
WHERE NOT EXISTS (SELECT 1 FROM user_authority a WHERE a.id_user = u.id_user AND a.authority = v.authority);

-- Settings that the code reads with no default of its own.
INSERT INTO settings (name, value)
SELECT v.name, v.value
FROM (VALUES
    ('resources.store.folder', 'data/store'),
    ('resources.thumbnails.folder', 'data/thumbnails'),
    ('opac.web.attachmentsFolder', 'data/store'),
    ('opac.web.applicationName', 'Catálogo del Archivo General'),
    ('opac.web.applicationDescription', 'Archivo General')
) AS v(name, value)
WHERE NOT EXISTS (SELECT 1 FROM settings s WHERE s.name = v.name);

-- One archive.
INSERT INTO archive (archive, archive_code)
SELECT 'Archivo General', 'AG'
WHERE NOT EXISTS (SELECT 1 FROM archive WHERE archive_code = 'AG');

-- Description levels, from the top down (short codes as the code names them: GF, FO, SC, PI).
INSERT INTO description_level (description_level, hierarchy, short_desc)
SELECT v.description_level, v.hierarchy, v.short_desc
FROM (VALUES
    ('Grupo de fondos', 1, 'GF'),
    ('Fondo', 2, 'FO'),
    ('Sección', 3, 'SC'),
    ('Serie', 4, 'SE'),
    ('Unidad documental compuesta', 5, 'UC'),
    ('Unidad documental simple', 6, 'PI')
) AS v(description_level, hierarchy, short_desc)
WHERE NOT EXISTS (SELECT 1 FROM description_level d WHERE d.short_desc = v.short_desc);

-- Editors used by the description form.
INSERT INTO class_editor (class_name)
SELECT v.class_name
FROM (VALUES
    ('es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor'),
    ('es.ralranor.dgpc.desar.web.descriptions.editors.ScopeContentEditor')
) AS v(class_name)
WHERE NOT EXISTS (SELECT 1 FROM class_editor c WHERE c.class_name = v.class_name);

-- The description form (type D) and its fields.
INSERT INTO form (title, description, type, subtype, form_order)
SELECT 'Descripción general', 'Formulario de descripción archivística', 'D', NULL, 1
WHERE NOT EXISTS (SELECT 1 FROM form WHERE type = 'D' AND title = 'Descripción general');

INSERT INTO field (id_form, label, requiered, editable, visible, id_class_editor, field_order)
SELECT f.id_form, v.label, v.requiered, TRUE, TRUE, c.id_class_editor, v.field_order
FROM (VALUES
    (1, 'Título', TRUE, 'es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor'),
    (2, 'Nivel de descripción', TRUE, 'es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel'),
    (3, 'Nivel superior', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel'),
    (4, 'Fecha', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor'),
    (5, 'Alcance y contenido', FALSE, 'es.ralranor.dgpc.desar.web.descriptions.editors.ScopeContentEditor')
) AS v(field_order, label, requiered, class_name)
JOIN form f ON f.type = 'D' AND f.title = 'Descripción general'
JOIN class_editor c ON c.class_name = v.class_name
WHERE NOT EXISTS (SELECT 1 FROM field x WHERE x.id_form = f.id_form AND x.field_order = v.field_order);
